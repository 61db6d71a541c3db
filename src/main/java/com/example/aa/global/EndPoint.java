/*
 * Builds the absolute URLs the app requests by joining a base from Constants with a fixed path
 * and, where needed, an id or a query value. Most resource endpoints use the versioned API base.
 * Sign-in, upload and download parameters, payment pages and the web pages use the unversioned
 * base. Every method is static and keeps no state, so the release or debug host is picked at call
 * time.
 */
package com.example.aa.global;

import com.example.aa.util.EncoderUtil;

public class EndPoint {
    // rest api url
    public static String getRequestUrl(String endPoint) {
        // A slash is inserted only when endPoint lacks one, so "orders/" and "/orders/" both give
        // base + "/orders/". A null endPoint throws at startsWith.
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseRestUrl());
        if (!endPoint.startsWith("/")) {
            sb.append("/");
        }
        sb.append(endPoint);
        return sb.toString();
    }

    // rest api url
    public static String getRequestUrlByVersion(String endPoint) {
        // Uses the same joining rule as getRequestUrl but on the versioned base, so "home/" gives
        // the versioned base + "/home/".
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseRestUrlByVersion());
        if (!endPoint.startsWith("/")) {
            sb.append("/");
        }
        sb.append(endPoint);
        return sb.toString();
    }

    // 登录
    public static String getSigninUrl() {
        // Sign-in sits on the unversioned base, outside the version prefix used by the user
        // endpoints below.
        return Constants.getBaseRestUrl() + "/api-token-auth/";
    }

    // 获取短信验证码
    public static String getSendSmsUrl() {
        return Constants.getBaseRestUrlByVersion() + "/send_sms/";
    }

    // 注册用户
    public static String geRegisterUserUrl() {
        return Constants.getBaseRestUrlByVersion() + "/users/";
    }

    // 重置密码
    public static String geResetPwdUrl() {
        return Constants.getBaseRestUrlByVersion() + "/users/reset_password/";
    }

    /**
     * userid is inserted as a raw path segment. A null id becomes the text "null" through string
     * concatenation, giving .../users/null/.
     */
    public static String geUserInfoUrl(String userid) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + userid + "/";
    }

    //上传文件
    public static String getUploadToS3Url(String fileName) {
        // The file name goes through EncoderUtil.encode because it is carried as a query value.
        // The S3 and OSS forms differ only in the path segment.
        return Constants.getBaseRestUrl() + "/upload_params/s3/?filename=" + EncoderUtil.encode(fileName);
    }

    public static String getUploadToOSSUrl(String fileName) {
        return Constants.getBaseRestUrl() + "/upload_params/oss/?filename=" + EncoderUtil.encode(fileName);
    }

    //下载文件
    public static String getDonwloadParamUrl(String url) {
        // The target url is itself a query value here, so it is encoded like the file names above.
        return Constants.getBaseRestUrl() + "/download_url/oss/?url=" + EncoderUtil.encode(url);
    }

    // 修改密码
    public static String getModifyPasswordUrl(String userId) {
        // Password change, orders, investments, balance, transactions, notifications and calendar
        // all sit under /users/{id}/ on the versioned base, with the id inserted unencoded.
        return Constants.getBaseRestUrlByVersion() + "/users/" + userId + "/password/";
    }

    //订单列表
    public static String getOrderUri(String userId) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + userId + "/orders/";
    }

    //获取我的资产本金
    public static String getPrincipalUri() {
        // The three balance endpoints take no user id, unlike the /users/{id}/balance/ form built
        // by getBalanceByPk.
        return Constants.getBaseRestUrlByVersion() + "/balance/principal/";
    }

    //获取我的收益
    public static String getInterestListUri() {
        return Constants.getBaseRestUrlByVersion() + "/balance/interest/";
    }

    //获取我的资产冻结中
    public static String getFrozenListUri() {
        return Constants.getBaseRestUrlByVersion() + "/balance/frozen/";
    }

    //获取投资记录
    public static String getInvestUri(String userId) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + userId + "/investments/";
    }

    ///获取订单详情
    public static String getOrderByPk(String pk) {
        // Detail lookups follow the pattern /collection/{pk}/ and keep the trailing slash.
        return Constants.getBaseRestUrlByVersion() + "/orders/" + pk + "/";
    }

    //统计投资状态及投资详情
    public static String getInvestByPk(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/investments/" + pk + "/";
    }

    //交易详情
    public static String getTransactionByPk(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/transactions/" + pk + "/";
    }

    public static String geHomeUrl() {
        return Constants.getBaseRestUrlByVersion() + "/home/";
    }

    public static String getDiscoverUrl() {
        return Constants.getBaseRestUrlByVersion() + "/discover/";
    }

    public static String getSpecialUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/specials/" + pk + "/";
    }

    //创建订单
    public static String getCreateOrderUrl() {
        return Constants.getBaseRestUrlByVersion() + "/orders/";
    }

    //得到产品信息
    public static String getProductUrlPK(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/products/" + pk + "/";
    }

    //获取精选推荐
    public static String getFeaturedUrl() {
        return Constants.getBaseRestUrlByVersion() + "/featured/";
    }

    //得到卡片信息
    public static String getCardUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/cards/" + pk + "/";
    }

    //得到文章详情
    public static String getArticleUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/articles/" + pk + "/";
    }

    // 获取当前用户余额
    public static String getBalanceByPk(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + pk + "/balance/";
    }

    // 获取当前用户交易记录
    public static String getMoneyRecordUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + pk + "/transactions/";
    }

    //验证用户身份证号码
    public static String getValidateIdcardUrl(String idcard) {
        // The id card number goes through EncoderUtil.encode before it is appended to the query.
        return Constants.getBaseRestUrlByVersion() + "/validate/id_card_number/?id_card_number=" + EncoderUtil.encode(idcard);
    }

    // 是否有新消息
    public static String getMessageStatusUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + pk + "/notifications/status/";
    }

    // 获取消息
    public static String getNotification(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + pk + "/notifications/";
    }

    //获取收益日历
    public static String getIncomeTimeaxis(String pk) {
        return Constants.getBaseRestUrlByVersion() + "/users/" + pk + "/calendar/";
    }

    //投诉与建议
    public static String getFeedbackUrl() {
        return Constants.getBaseRestUrlByVersion() + "/issues/";
    }


    public static String getOpenAccountPage(String phoneNumber, String name, String idcard) {
        // Every value goes through EncoderUtil.encode. mobile=1 is fixed for every call.
        return Constants.getBaseRestUrl() + "/payments/register/?mobile=1&name=" + EncoderUtil.encode(name)
                + "&phone_number=" + EncoderUtil.encode(phoneNumber) + "&id_card_number=" + EncoderUtil.encode(idcard);

    }

    public static String getRechargePage(String amount) {
        // amount is appended as given, with no encoding step, so callers pass it already in query
        // form. For example, "100.00" gives ...&amount=100.00.
        return Constants.getBaseRestUrl() + "/payments/recharge/?mobile=1&amount=" + amount;
    }

    public static String getWithdrawPage(String amount) {
        return Constants.getBaseRestUrl() + "/payments/withdraw/?mobile=1&amount=" + amount;
    }

    /**
     * The about, help, policy and risk pages under /mm/ are all built on the unversioned base.
     */
    public static String getAboutPage() {
        return Constants.getBaseRestUrl() + "/mm/about/";
    }

    public static String getHelpPage() {
        return Constants.getBaseRestUrl() + "/mm/help/";
    }

    public static String getProtocolPage() {
        return Constants.getBaseRestUrl() + "/mm/policies/terms/";
    }

    public static String getPrivacyPage() {
        return Constants.getBaseRestUrl() + "/mm/policies/privacy/";
    }

    public static String getPaymentInfoPage() {
        return Constants.getBaseRestUrl() + "/mm/help/payments/";
    }

    public static String getWithdrawInfoPage() {
        return Constants.getBaseRestUrl() + "/mm/help/withdraw/";
    }

    public static String getInvitePage(String pk) {
        // pk becomes the user_id query value without encoding. The invitees list below uses the
        // /x/ prefix instead of /mm/.
        return Constants.getBaseRestUrl() + "/mm/invite/?user_id=" + pk;
    }

    public static String getInviteesPage(String pk) {
        return Constants.getBaseRestUrl() + "/x/invitees/?user_id=" + pk;
    }

    public static String getRiskEstimatePage() {
        return Constants.getBaseRestUrl() + "/mm/risk_assessment/";
    }

    public static String getProguctRatingPage() {
        return Constants.getBaseRestUrl() + "/mm/help/project_rating/";
    }

    public static String getBankCards() {
        // Bank cards live under /payments/ on the versioned base, while the payment pages above
        // use the unversioned base.
        return Constants.getBaseRestUrlByVersion() + "/payments/cards/";
    }

    public static String getInvestRecord(String pk) {
        // Lists the orders for one product, keyed by product pk, whereas getOrderUri lists one
        // user's orders.
        return Constants.getBaseRestUrlByVersion() + "/products/" + pk + "/orders/";
    }

    public static String getProductHistory() {
        // history is a fixed segment in the same place that getProductUrlPK puts a product pk.
        return Constants.getBaseRestUrlByVersion() + "/products/history/";
    }

}
