package cn.eltetec.ranran.share;

/**
 * description: 微信相关参数
 */
public interface IWeChat {
	/**
	 * 请替换为你的微信 appId
	 */
	final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * 请替换为你的微信 secret
	 */
	final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
