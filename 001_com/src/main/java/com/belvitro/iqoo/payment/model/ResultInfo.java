package com.belvitro.iqoo.payment.model;

/**
 * The outcome of an Alipay payment as ResultChecker reads it: the handler message code
 * (result_what), the result code and message, and whether it was paid.
 */
public class ResultInfo {

	private int result_what;
	private String res_code;
	private String pay_msg;
	private boolean pay_result;

	public int getResult_what() {
		return result_what;
	}

	public void setResult_what(int result_what) {
		this.result_what = result_what;
	}

	public String getRes_code() {
		return res_code;
	}

	public void setRes_code(String res_code) {
		this.res_code = res_code;
	}

	public String getPay_msg() {
		return pay_msg;
	}

	public void setPay_msg(String pay_msg) {
		this.pay_msg = pay_msg;
	}

	public void setPay_result(boolean pay_result) {
		this.pay_result = pay_result;
	}
}
