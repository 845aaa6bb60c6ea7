package com.vivo.sdkplugin.Utils;

/**
 * Exports the account database on its own thread (see VivoInsertAndExportDBUtil.exportDB).
 */
final class ExportDBTask implements Runnable {
	private final VivoInsertAndExportDBUtil util;

	ExportDBTask(VivoInsertAndExportDBUtil util) {
		this.util = util;
	}

	@Override
	public void run() {
		FunctionUtils.exportDB(util.context);
	}
}
