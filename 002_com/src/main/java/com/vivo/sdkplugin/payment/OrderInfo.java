/*
 * Mutable order record passed between the payment pages, BasePaymentHandler and PayManager. The
 * first block of accessors is what the request builders read. The second block maps the pages'
 * names onto those same fields, so several names can read or write one field. Setters store their
 * argument as given. String fields other than ticketHasChanged and payTypeFront start out null.
 */
package com.vivo.sdkplugin.payment;

public final class OrderInfo {

    private String orderNumber;
    private String transactionId;
    private String description;
    private String serialNo;
    private String remark;
    private boolean prepaid;
    private String signature;
    private String orderAmount;

    private String cardNumber;
    private String cardPasswd;
    private String selectAmount;
    private String cardType;
    private String appId;
    private String uid;
    private String couponCode;// 充值单号
    private String rechargeAmount;
    // 代金券相关参数
    private String ticketAmountValue;
    private String ticketCode;
    /**
     * Defaults to "0" and is sent unchanged as ticketHasChanged for game types other than 0.
     */
    private String ticketHasChanged = "0";
    private boolean paid = false;// a V-coin recharge order (markRecharge, isRecharge)
    private String payTypeFront = "0"; // 支付页类型
    private int payType = 0;// 支付方式
    /**
     * Sent as text; the default 0L goes out as "0".
     */
    private long discount = 0L;

    public final String getOrderNumber() {
        return orderNumber;
    }

    public final void setOrderNumber(String out) {
        orderNumber = out;
    }

    public final void setTransactionId(String trans) {
        transactionId = trans;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String desc) {
        description = desc;
    }

    public final void setSerialNo(String serial) {
        serialNo = serial;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String note) {
        remark = note;
    }

    public final boolean isPrepaid() {
        return prepaid;
    }

    public final void setPrepaid(boolean pre) {
        prepaid = pre;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setSignature(String sig) {
        signature = sig;
    }

    public final String getOrderAmount() {
        return orderAmount;
    }

    public final void setOrderAmount(String amount) {
        orderAmount = amount;
    }

    public final String getCardNumber() {
        return cardNumber;
    }

    public final void setCardNumber(String cardNo) {
        cardNumber = cardNo;
    }

    public final String getCardPasswd() {
        return cardPasswd;
    }

    public final void setCardPasswd(String cardPd) {
        cardPasswd = cardPd;
    }

    public final String getSelectAmount() {
        return selectAmount;
    }

    public final void setSelectAmount(String sAmount) {
        selectAmount = sAmount;
    }

    public final String getCardType() {
        return cardType;
    }

    public final void setCardType(String cType) {
        cardType = cType;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String id) {
        appId = id;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getCouponCode() {
        return couponCode;
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public final String getRechargeAmount() {
        return rechargeAmount;
    }

    public final void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public final String getTicketAmountValue() {
        return ticketAmountValue;
    }

    public final void setTicketAmountValue(String ticketAmountValue) {
        this.ticketAmountValue = ticketAmountValue;
    }

    public final String getTicketCode() {
        return ticketCode;
    }

    public final void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public final String getTicketHasChanged() {
        return ticketHasChanged;
    }

    public final void setTicketHasChanged(String ticketHasChanged) {
        this.ticketHasChanged = ticketHasChanged;
    }

    public final boolean isPaid() {
        return paid;
    }

    /**
     * The only way to change paid (markRecharge, 004's name, calls it), and it can only become true.
     * Once set, BasePaymentHandler takes the recharge URLs and signing path, and returned results
     * carry it as noticeTicket.
     */
    public final void markPaid() {
        this.paid = true;
    }

    public final String getChannelCode() {
        return channelCode;
    }

    public final void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * BasePaymentHandler passes this token to Signer.sign when it computes yid on the recharge
     * path.
     */
    public final String getSessionToken() {
        return sessionToken;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    private String channelCode;
    private String sessionToken;

    public final String getPayTypeFront() {
        return payTypeFront;
    }

    public final void setPayTypeFront(String payTypeFront) {
        this.payTypeFront = payTypeFront;
    }

    public final int getPayType() {
        return payType;
    }

    public final void setPayType(int payType) {
        this.payType = payType;
    }

    public final long getDiscount() {
        return discount;
    }

    public final void setDiscount(long discount) {
        this.discount = discount;
    }

    // The order as the plugin's payment pages build and read it: under their names, over the fields
    // above where the data is one.

    private String productName;
    private String packageName;
    private String userName;
    private String sk;
    private int rechargeMode = 0;
    private boolean visitor = false;
    private int status = 0; // 2: paid without password (free pay)

    /**
     * Returns transactionId, not orderNumber. The two match after setTransNo, but differ if
     * setOrderNumber is called alone afterwards.
     */
    public final String getTransNo() {
        return transactionId;
    }

    /** The game's order number, which the pay requests send as orderNumber. */
    public final void setTransNo(String transNo) {
        setTransactionId(transNo);
        setOrderNumber(transNo);
    }

    /**
     * getOpenId and getExtUid both read uid, and setOpenId and setFreePayUid both write it, so the
     * last setter called wins.
     */
    public final String getOpenId() {
        return uid;
    }

    public final void setOpenId(String openId) {
        setUid(openId);
    }

    public final void setFreePayUid(String openId) {
        setUid(openId);
    }

    public final String getExtUid() {
        return uid;
    }

    /**
     * getToken, getAccessToken and getSignSource all return sessionToken.
     */
    public final String getToken() {
        return sessionToken;
    }

    public final String getAccessToken() {
        return sessionToken;
    }

    public final String getSignSource() {
        return sessionToken;
    }

    public final void setToken(String token) {
        setSessionToken(token);
    }

    /**
     * setSk and setSignKey write the same sk field this returns.
     */
    public final String getSignKey() {
        return sk;
    }

    public final void setSk(String sk) {
        this.sk = sk;
    }

    public final void setSignKey(String sk) {
        this.sk = sk;
    }

    /**
     * Reads orderAmount, while setAmount writes rechargeAmount, so the two do not round-trip.
     * Example: setProductPrice("6.00") then setAmount("10.00") leaves getAmount at "6.00" and
     * getRechargeAmount at "10.00".
     */
    public final String getAmount() {
        return orderAmount;
    }

    /** The amount the recharge page pays through a channel, sent as rechargeAmount. */
    public final void setAmount(String amount) {
        setRechargeAmount(amount);
    }

    public final void setProductPrice(String price) {
        setOrderAmount(price);
    }

    public final String getProductName() {
        return productName;
    }

    /**
     * getOrderName and getProductName both return productName.
     */
    public final String getOrderName() {
        return productName;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setProductDes(String desc) {
        setDescription(desc);
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * isRecharge and getResultFlag both read the paid flag.
     */
    public final boolean isRecharge() {
        return paid;
    }

    public final boolean getResultFlag() {
        return paid;
    }

    public final void markRecharge() {
        markPaid();
    }

    public final void setRechargeMode(int rechargeMode) {
        this.rechargeMode = rechargeMode;
    }

    /**
     * couponCode and rechargeAmount are filled by BasePaymentHandler.onDataLoadSucceeded from the
     * server response, so these two getters give the server's recharge number and amount after a
     * successful request.
     */
    public final String getRechargeOrderNumber() {
        return couponCode;
    }

    public final String getRechargeOrderAmount() {
        return rechargeAmount;
    }

    /**
     * Writes selectAmount, which buildParams sends as selectAmount for game types 1 and 2, or as
     * cardAmt for type 0.
     */
    public final void setCardAmount(String amount) {
        setSelectAmount(amount);
    }

    public final void setCardPassword(String password) {
        setCardPasswd(password);
    }

    public final void setTicketAmount(String amount) {
        setTicketAmountValue(amount);
    }

    public final void setTicketChanged(String changed) {
        setTicketHasChanged(changed);
    }

    /**
     * Writes payType, which is sent as payType; this is separate from the handler's payMode.
     */
    public final void setPayMode(int payMode) {
        setPayType(payMode);
    }

    /**
     * isVisitor, isTempAccount and isTempUpdate all read the same flag.
     */
    public final boolean isVisitor() {
        return visitor;
    }

    public final boolean isTempAccount() {
        return visitor;
    }

    public final boolean isTempUpdate() {
        return visitor;
    }

    public final void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * True only when status is 2; status starts at 0.
     */
    public final boolean isFreePay() {
        return status == 2;
    }
}
