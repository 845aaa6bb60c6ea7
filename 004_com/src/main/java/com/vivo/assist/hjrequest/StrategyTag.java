package com.vivo.assist.hjrequest;

/**
 * One tag of the strategy page as the tag request answers it: its code ("1" hot, "2" database,
 * "3" tools, others plain), the web link it opens and its name.
 */
public final class StrategyTag {
    private String strategyCode;
    private String skipUrl;
    private String strategyName;

    public final String getStrategyCode() {
        return strategyCode;
    }

    public final void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public final String getSkipUrl() {
        return skipUrl;
    }

    public final void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public final String getStrategyName() {
        return strategyName;
    }

    public final void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }
}
