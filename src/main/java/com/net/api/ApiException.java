/*
 * Runtime exception that carries a status code, a server sub-code and a message, as built by
 * ApiClient.buildError. describeCode maps eight fixed negative codes to fixed message strings.
 */
package com.net.api;

public class ApiException extends RuntimeException {

	public static String PARAM_ERROR_MSG = "参数错误";
	public static String IMAGE_TOO_LARGE_MSG = "图片过大";
	private final int code;
	private final int subCode;
	private final String message;
	
	
	public ApiException(int code, int subCode, String message) {
		super(message);
		this.code = code;
		this.subCode = subCode;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public int getSubCode() {
		return subCode;
	}

	public String getErrorMessage() {
		return message;
	}
	
	/**
	 * Any code outside the eight listed, including zero and every positive code, falls to the
	 * final catch-all string.
	 */
	public static String describeCode(int code){
		if(-4 == code){
			return "错误的apntype";
		}else if(-5 == code){
			return "错误的appid";
		}else if(-11 == code){
			return "参数错误";
		}else if(-14 == code){
			return "错误的appkey";
		}else if(-10001 == code){
			return "频率受限";
		}else if(-10010 == code){
			return "此ip受限";
		}else if(-10012 == code){
			return "随机码错误";
		}else if(-10013 == code){
			return "签名错误";
		}else{
			return "系统错误";
		}
	}

}
