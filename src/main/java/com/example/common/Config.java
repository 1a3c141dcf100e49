/*
 * Holds the endpoint and page addresses shared by the screens. Every Volley POST goes to HostUrl
 * with an "action" form field taken from the codes below. The page addresses are built from Host
 * plus ContainUrl and a TypeID query, so each one opens a list page in a WebView.
 */
package com.example.common;

public class Config {
	// 后台地址(本机上的后台替身,见 stubs/server)
	public static final String Host = "http://127.0.0.1:8090";
	public static final String HostUrl = Host + "/api";

	// 接口动作
	public static final String Login = "001";
	public static final String SendMessage = "004";
	public static final String Attest = "005";
	public static final String LoadLingYu = "006";
	public static final String GetUser = "007";
	public static final String AddGuanZhu = "008";
	public static final String UpMyInfo = "009";
	public static final String Suggest = "010";

	// 列表页地址含此段(此时隐藏返回键),详情页地址含DetailUrl
	public static final String ContainUrl = "/page/list";
	/**
	 * LeChangTZ checks loaded addresses for these two segments. A link whose address contains
	 * DetailUrl is never shown in the list WebView; it opens in NewDetail instead. List links must
	 * therefore keep these segments for the back key and detail routing to work.
	 */
	public static final String DetailUrl = "/page/detail";

	// 乐昌投资
	public static final String LeChangTZ = Host + ContainUrl + "?TypeID=12,13,14,15";
	// 富饶乐昌
	public static final String GaiKuang = Host + ContainUrl + "?TypeID=4";
	public static final String RenWen = Host + ContainUrl + "?TypeID=5";
	public static final String GongYe = Host + ContainUrl + "?TypeID=6";
	public static final String QiYe = Host + ContainUrl + "?TypeID=7";
	// 投资动态
	public static final String BianMing = Host + ContainUrl + "?TypeID=8";
	public static final String LunDian = Host + ContainUrl + "?TypeID=9";
	public static final String HuiWu = Host + ContainUrl + "?TypeID=10";
	public static final String ZiYuan = Host + ContainUrl + "?TypeID=11";

	// 我的关注、收藏、评论(后接UserID)
	public static final String MyGuanZhu = Host + "/page/guanzhu?UserID=";
	public static final String MyShouCang = Host + "/page/shoucang?UserID=";
	public static final String MyTalk = Host + "/page/talk?UserID=";
}
