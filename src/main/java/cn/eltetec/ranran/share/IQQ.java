package cn.eltetec.ranran.share;

/**
 * description: QQ参数
 */
public interface IQQ {
	/** 请替换为你的QQ appid **/
	final String APP_ID = "YOUR_QQ_APP_ID";
	/** 请替换为你的QQ appkey **/
	final String APP_KEY = "YOUR_QQ_APP_KEY";
}
