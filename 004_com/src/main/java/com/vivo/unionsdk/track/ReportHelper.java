package com.vivo.unionsdk.track;

import com.vivo.unionsdk.report.ReportUtil;

/** {@link ReportUtil} under the name part 004 calls it by. */
public class ReportHelper extends ReportUtil {
}
