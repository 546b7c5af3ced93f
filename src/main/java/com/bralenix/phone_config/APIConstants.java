/*
 * Collects the server base addresses and the relative endpoint paths that the app joins into
 * request URLs. The game screen, for example, builds Server plus SearchPrizeDetailValidate. There
 * are two bases: host, for the chat action names that have no leading slash, and Server, for the
 * paths that begin with a slash. Only the first group is final. Server and the later paths are
 * plain static fields, so code anywhere can reassign them, and every later join sees the new
 * value.
 */
package com.bralenix.phone_config;

public class APIConstants {

	/**
	 * Ends with a slash because the action names on the next lines are appended to it directly,
	 * with no separator of their own.
	 */
	public static final String host = "http://streetapp.example:8088/streetchat/";
	/**
	 * Relative action names for the chat service, meant to be appended to host.
	 */
	public static final String CheckUserShopCommentStatus = "checkUserShopCommentStatus.action";
	public static final String SendMessageForChart = "sendMessageForChart.action"; 
	public static final String CurConversationAllChartMsgList = "getCurConversationAllChartMsgList.action";
	public static final String GetCommentSessionListByAppUser = "getCommentSessionListByAppUser.action";// 获取评论记录
	/**
	 * Unlike its final neighbours, this path starts with a slash, so it matches the Server form
	 * rather than host.
	 */
	public static final String DeleteShopPriceValidate = "/shop/deleteShopPrice-validate.aspf";
	/**
	 * Has no trailing slash, so joining it with a path such as /user/signIn.aspf yields exactly
	 * one separator. A name without a leading slash would run straight into the last segment.
	 */
	public static  String Server = "http://streetapp.example:8088/street";
	
	public static  String AdvertList = "/advert/searchAdvertList-validate.aspf";//	首页广告
	public static  String Userlogin = "/user/signIn.aspf";//	登录
	public static  String GetvCode = "/user/insertCodeAndGetCode.aspf";
	public static  String UserRegiste = "/user/register.aspf";//	注册
	public static  String UserResetPassword = "/user/resetPassword-validate.aspf";//	重设密码
	public static  String SearchPhoneParam1Validate = "/phone/searchPhoneParam-validate.aspf";//	首页筛选条件1
	public static  String SearchPhoneParam2Validate = "/phone/searchPhoneParam2-validate.aspf";//	首页筛选条件2
	public static  String SearchPhoneListValidate = "/phone/searchPhoneList-validate.aspf";//	首页手机列表
	public static  String ShowPhotosValidate = "/phone/showPhotos-validate.aspf";
	

	/**
	 * Holds the same path as UserResetPassword, so either name reaches the same endpoint.
	 */
	public static  String ResetPasswordValidate = "/user/resetPassword-validate.aspf";//	重设密码
	public static  String SearchDetailValidate = "/advert/searchDetail-validate.aspf";//	获取广告大图
	public static  String SearchShopPriceValidate = "/shop/searchShopPrice-validate.aspf";//	获取店铺网点报价
	public static  String findPublicDetail = "/public/findPublicDetail.aspf";//	查询更新信息
	public static  String EditUserInfoValidate = "/user/editUserInfo-validate.aspf";//	获取会员信息
	public static  String SaveUserInfoValidate = "/user/saveUserInfo-validate.aspf";//	保存用户信息
	public static  String SaveShopPriceValidate = "/shop/saveShopPrice-validate.aspf";
	public static  String SearchShopDetailValidate = "/shop/searchShopDetail-validate.aspf";//	查询店铺信息
	public static  String SearchShopCommentValidate = "/shopComment/searchShopComment-validate.aspf";//	查询店铺评论信息
	public static  String SaveInterviewValidate = "/interview/saveInterview-validate.aspf";
	public static  String SearchMaintenanceShopValidate = "/shop/searchMaintenanceShop-validate.aspf";//查询店铺列表1
	public static  String SearchParamSecondValidate = "/paramSecond/searchParamSecond-validate.aspf";//查询筛选规则
  	public static  String SearchGroupBuyingListValidate = "/groupBuying/searchGroupBuyingList-validate.aspf";//查询团购列表
  	public static  String SsaveOverShopPriceValidate = "/shop/saveOverShopPrice-validate.aspf";
  	public static  String SearchOverShopPriceValidate = "/shop/searchOverShopPrice-validate.aspf";//查询店铺列表3
  	public static  String SearchGroupBuyingDetailValidate = "/groupBuying/searchGroupBuyingDetail-validate.aspf";//查询团购商品信息
  	public static  String JoinGroupBuyingValidate = "/groupBuying/joinGroupBuying-validate.aspf";//团购商品参与
  	public static  String SearchInterviewValidate = "/interview/searchInterview-validate.aspf";//获取评论信息
  	public static  String SearchPrizeDetailValidate = "/prize/searchPrizeDetail-validate.aspf";//获取游戏信息
  	public static  String SaveEvaluateValidate = "/interview/saveEvaluate-validate.aspf";//保存首页评论
  	public static  String UpdateInterviewValidate = "/interview/updateInterview-validate.aspf";
  	public static  String SavePrizeValidate = "/prize/savePrize-validate.aspf";//保存游戏报名信息
    public static  String SearchGroupBuyingHistoryValidate = "/groupBuying/searchGroupBuyingHistory-validate.aspf";//查询订单列表
    public static  String FindNotic = "/public/findNotic.aspf";//查询公告
}
