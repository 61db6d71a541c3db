/*
 * Builds absolute URLs for the app's REST calls and web pages by joining a base from Constants
 * with a path template. Two general helpers join any path the caller passes, and each other getter
 * pairs one private template with one base. Most API getters use the versioned base, while web
 * pages, token calls and upload parameters use the unversioned one, and the update and ad getters
 * use the plus base. Templates with %s are filled by String.format, a few arguments pass through
 * EncoderUtil.encode first, and no URL is cached.
 */
package com.telvevo.android.tv.global;

import com.example.aa.util.EncoderUtil;

public class EndPoint {

    /**
     * Adds a slash only when the path lacks one, so "home/" and "/home/" both give base +
     * "/home/". A null path throws NullPointerException at startsWith, and a path that already
     * holds the version segment is not trimmed.
     */
    public static String getRequestUrl(String endPoint) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseRestUrl());
        if (!endPoint.startsWith("/")) {
            sb.append("/");
        }
        sb.append(endPoint);
        return sb.toString();
    }

    /**
     * Same joining as getRequestUrl but on the versioned base, so the caller leaves out the
     * version segment: "users/" gives the versioned base followed by "/users/".
     */
    public static String getRequestUrlByVersion(String endPoint) {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.getBaseRestUrlByVersion());
        if (!endPoint.startsWith("/")) {
            sb.append("/");
        }
        sb.append(endPoint);
        return sb.toString();
    }

    /**
     * This path already holds the version segment, which is why getIsRegisteredUrl joins it to the
     * unversioned base; joining it to the versioned base would repeat the segment.
     */
    private static final String isRegisteredUrl = "/api/v1/is_registered/";
    /**
     * The sign-in and token refresh paths carry no version segment and are joined to the
     * unversioned base.
     */
    private static final String singinUrl = "/api-token-auth/";
    // 刷新token
    private static final String refreshTokenUrl = "/api-token-refresh/";
    //发送短信
    private static final String sendSmsUrl = "/send_sms/";
    //注册用户
    private static final String registerUserUrl = "/users/";
    //重置密码
    private static final String resetPwdUrl = "/users/reset_password/";
    //获取、编辑用户信息
    private static final String userInfoUrl = "/users/%s/";
    //获取S3上传的权限
    private static final String s3ParamUrl = "/upload_params/s3/?filename=%s";
    //获取OSS上传的权限
    private static final String ossParamUrl = "/upload_params/oss/?filename=%s";
    //获取OSS下载的权限
    private static final String ossDownloadParamUrl = "/download_url/oss/?url=%s";
    //修改密码
    private static final String modifyPwdUrl = "/users/%s/password/";
    //获取产品订单（已投资项目）列表
    private static final String orderUrl = "/users/%s/orders/";
    //账户待收回款
    private static final String principalUrl = "/balance/principal/";
    //账户收益统计
    private static final String interestListUrl = "/balance/interest/";
    //账户冻结资金
    private static final String frozenListUrl = "/balance/frozen/";
    //已投项目列表
    private static final String investUrl = "/users/%s/investments/";
    /**
     * In both by-key templates the record key is the only variable path segment, filled by
     * getOrderByPkUrl and getInvestByPkUrl.
     */
    private static final String orderByPkUrl = "/orders/%s/";
    private static final String investByPkUrl = "/investments/%s/";
    //交易记录
    private static final String transactionByPkUrl = "/transactions/%s/";
    //首页
    private static final String homeUrl = "/home/";
    //发现（专题列表）
    private static final String discoverUrl = "/discover/";
    //专题详情URL
    private static final String specialUrl = "/specials/%s/";

    /**
     * The bare collection path that orderByPkUrl extends with a key; getCreateOrderUrl returns it
     * on the versioned base without any argument.
     */
    private static final String createOrderUrl = "/orders/";
    /**
     * The product key fills the single %s, so getProductUrlPKUrl("7") ends in "/products/7/".
     */
    private static final String projectUrl = "/products/%s/";
    private static final String featuredUrl = "/featured/";
    private static final String cardUrl = "/cards/%s/";
    private static final String articleUrl = "/articles/%s/";
    /**
     * Although their getters call the argument pk, both templates put it in the users segment,
     * before /balance/ or /transactions/.
     */
    private static final String balanceUrl = "/users/%s/balance/";
    private static final String moneyRecordUrl = "/users/%s/transactions/";
    /**
     * No %s here: the encoded id card number is appended directly after "=".
     */
    private static final String validateIdcardUrl = "/validate/id_card_number/?id_card_number=";
    /**
     * Unlike validateIdcardUrl, the key here is a path segment under users and is formatted in
     * without EncoderUtil.encode.
     */
    private static final String emailValidateIdcardUrl = "/users/%s/validate/";
    //新消息
    private static final String messageStatusUrl = "/users/%s/notifications/status/";
    //消息中心
    private static final String notificationUrl = "/users/%s/notifications/";
    //交易日历
    private static final String calendarUrl = "/users/%s/calendar/";
    //意见反馈
    private static final String feedbackUrl = "/issues/";

    /**
     * Each payment page template fixes mobile=1 in the query. The register page takes three slots
     * in the order name, phone_number, id_card_number, and the recharge and withdraw pages take
     * one amount each.
     */
    private static final String openAccountPage = "/payments/register/?mobile=1&name=%s&phone_number=%s&id_card_number=%s";
    private static final String rechargePage = "/payments/recharge/?mobile=1&amount=%s";
    private static final String withdrawPage = "/payments/withdraw/?mobile=1&amount=%s";

    /**
     * These page paths take no arguments, and their getters join them to the unversioned base.
     */
    private static final String aboutPage = "/mm/about/";
    private static final String helpPage = "/mm/help/";
    private static final String protocolPage = "/mm/policies/terms/";
    private static final String privacyPage = "/mm/policies/privacy/";
    private static final String paymentInfoPage = "/mm/help/payments/";
    private static final String withdrawInfoPage = "/mm/help/withdraw/";
    /**
     * Both invite templates put the caller's value in a user_id query parameter; inviteesPage
     * lives under /x/ rather than /mm/.
     */
    private static final String invitePage = "/mm/invite/?user_id=%s";
    private static final String inviteesPage = "/x/invitees/?user_id=%s";

    private static final String riskEstimatePage = "/mm/risk_assessment_201605/";
    private static final String proguctRatingPage = "/mm/help/project_rating/";

    /**
     * The calculator, coupon and three law help pages take no arguments and are served from the
     * unversioned base.
     */
    private static final String calculatorHelpPage = "/mm/help/calculator/";
    private static final String couponHelpPage = "/mm/help/coupons/";
    private static final String lawsHelpGuideLinePage = "/mm/help/guideline_p2p/";
    private static final String lawsHelpRegulationActivitiesPage = "/mm/help/regulation_activities/";
    private static final String lawsHelpRegulationLoanPage = "/mm/help/regulation_loan/";

    // 已支持的支付的银行卡列表
    private static final String bankCardsUrl = "/payments/cards/";
    // 购买、申购列表
    private static final String buyRecordUrl = "/products/%s/orders/";
    // 出借记录
    private static final String productHistoryUrl = "/products/history/";
    // 可用优惠券
    private static final String couponUrl = "/users/%s/coupons/";
    // 可用现金红包
    private static final String cashBonusUrl = "/users/%s/redpackets/";
    // 可用加息劵
    private static final String raiseInterestUrl = "/users/%s/raiseinterests/";
    // 获取现金红包
    private static final String cashBonusApplyUrl = "/acquirement/redpackets/%s/";
    // 绑定银行卡
    private static final String bindBankCardPage = "/payments/cards/bind/?mobile=1";

    private static final String redeemCodeUrl = "/activities/redeem_code/";

    private static final String accountGrowthPage = "/mm/accounts/growth/";

    //app  qq群
    private static final String qqPage = "/mm/help/qq/";
    //app  微信公众号
    private static final String weixinPage = "/mm/help/wechat/";
    //app  发送合同邮件
    private static final String sendContractEmailUrl = "/send_email/";


    /**
     * Unversioned base plus a path that already has the version segment, so the result holds that
     * segment exactly once.
     */
    public static String getIsRegisteredUrl() {
        return Constants.getBaseRestUrl() + isRegisteredUrl;
    }

    /**
     * Sign-in and token refresh sit outside the version segment, so both getters use
     * getBaseRestUrl instead of getBaseRestUrlByVersion.
     */
    public static String getSigninUrl() {
        return Constants.getBaseRestUrl() + singinUrl;
    }

    public static String getRefreshTokenUrl() {
        return Constants.getBaseRestUrl() + refreshTokenUrl;
    }

    /**
     * From here the API getters use the versioned base; a template without %s is appended as it
     * stands.
     */
    public static String getSendSmsUrl() {
        return Constants.getBaseRestUrlByVersion() + sendSmsUrl;
    }

    public static String geRegisterUserUrl() {
        return Constants.getBaseRestUrlByVersion() + registerUserUrl;
    }

    public static String geResetPwdUrl() {
        return Constants.getBaseRestUrlByVersion() + resetPwdUrl;
    }

    /**
     * Example: userid "42" yields the versioned base + "/users/42/". String.format turns a null
     * userid into the text "null", and an empty one leaves "/users//".
     */
    public static String geUserInfoUrl(String userid) {
        return Constants.getBaseRestUrlByVersion() + String.format(userInfoUrl, userid);
    }

    /**
     * The file name goes through EncoderUtil.encode before String.format because it lands in a
     * query value. These upload getters and the download getter use the unversioned base.
     */
    public static String getUploadToS3Url(String fileName) {
        return Constants.getBaseRestUrl() + String.format(s3ParamUrl, EncoderUtil.encode(fileName));
    }

    public static String getUploadToOSSUrl(String fileName) {
        return Constants.getBaseRestUrl() + String.format(ossParamUrl, EncoderUtil.encode(fileName));
    }

    /**
     * The whole url argument is encoded and becomes the url query value, so the result carries one
     * address inside another.
     */
    public static String getDonwloadParamUrl(String url) {
        return Constants.getBaseRestUrl() + String.format(ossDownloadParamUrl, EncoderUtil.encode(url));
    }

    /**
     * The user id fills the users segment unencoded, unlike the file names in the upload getters.
     */
    public static String getModifyPasswordUrl(String userId) {
        return Constants.getBaseRestUrlByVersion() + String.format(modifyPwdUrl, userId);
    }

    /**
     * The order, principal, interest, frozen and invest getters all build on the versioned base,
     * and of them only order and invest take a user id.
     */
    public static String getOrderUri(String userId) {
        return Constants.getBaseRestUrlByVersion() + String.format(orderUrl, userId);
    }

    public static String getPrincipalUri() {
        return Constants.getBaseRestUrlByVersion() + principalUrl;
    }

    public static String getInterestListUri() {
        return Constants.getBaseRestUrlByVersion() + interestListUrl;
    }

    public static String getFrozenListUri() {
        return Constants.getBaseRestUrlByVersion() + frozenListUrl;
    }

    public static String getInvestUri(String userId) {
        return Constants.getBaseRestUrlByVersion() + String.format(investUrl, userId);
    }

    /**
     * The key is the only variable part: "15" gives the versioned base + "/orders/15/".
     */
    public static String getOrderByPkUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(orderByPkUrl, pk);
    }

    public static String getInvestByPkUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(investByPkUrl, pk);
    }

    public static String getTransactionByPkUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(transactionByPkUrl, pk);
    }

    public static String geHomeUrl() {
        return Constants.getBaseRestUrlByVersion() + homeUrl;
    }

    public static String getDiscoverUrl() {
        return Constants.getBaseRestUrlByVersion() + discoverUrl;
    }

    /**
     * The pk fills the specials segment; for "3" the result ends in "/specials/3/".
     */
    public static String getSpecialUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(specialUrl, pk);
    }

    public static String getCreateOrderUrl() {
        return Constants.getBaseRestUrlByVersion() + createOrderUrl;
    }

    public static String getProductUrlPKUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(projectUrl, pk);
    }

    public static String getFeaturedUrl() {
        return Constants.getBaseRestUrlByVersion() + featuredUrl;
    }

    public static String getCardUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(cardUrl, pk);
    }

    public static String getArticleUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(articleUrl, pk);
    }

    /**
     * The pk lands in the users segment, giving the versioned base + "/users/<pk>/balance/".
     */
    public static String getBalanceByPkUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(balanceUrl, pk);
    }

    public static String getMoneyRecordUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(moneyRecordUrl, pk);
    }

    /**
     * idcard is appended after EncoderUtil.encode.
     */
    public static String getValidateIdcardUrl(String idcard) {
        return Constants.getBaseRestUrlByVersion() + validateIdcardUrl + EncoderUtil.encode(idcard);
    }

    public static String getEmailValidateIdcardUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(emailValidateIdcardUrl, pk);
    }

    public static String getMessageStatusUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(messageStatusUrl, pk);
    }

    public static String getNotificationUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(notificationUrl, pk);
    }

    public static String getCalendarUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(calendarUrl, pk);
    }

    public static String getFeedbackUrl() {
        return Constants.getBaseRestUrlByVersion() + feedbackUrl;
    }

    /**
     * Parameters arrive as (phone, name, id card) but the template takes (name, phone, id card),
     * so they are reordered here. Each value goes through EncoderUtil.encode.
     */
    public static String getOpenAccountPage(String phoneNumber, String name, String idcard) {
        return Constants.getBaseRestUrl() + String.format(openAccountPage, EncoderUtil.encode(name),
                EncoderUtil.encode(phoneNumber), EncoderUtil.encode(idcard));
    }

    /**
     * The amount is formatted in as given, without EncoderUtil.encode: "100" gives the unversioned
     * base + "/payments/recharge/?mobile=1&amount=100". getWithdrawPage works the same way.
     */
    public static String getRechargePage(String amount) {
        return Constants.getBaseRestUrl() + String.format(rechargePage, amount);
    }

    public static String getWithdrawPage(String amount) {
        return Constants.getBaseRestUrl() + String.format(withdrawPage, amount);
    }

    /**
     * Static web pages use the unversioned base, so the /mm/ paths sit directly under the host.
     */
    public static String getAboutPage() {
        return Constants.getBaseRestUrl() + aboutPage;
    }

    public static String getHelpPage() {
        return Constants.getBaseRestUrl() + helpPage;
    }

    public static String getProtocolPage() {
        return Constants.getBaseRestUrl() + protocolPage;
    }

    public static String getPrivacyPage() {
        return Constants.getBaseRestUrl() + privacyPage;
    }

    public static String getPaymentInfoPage() {
        return Constants.getBaseRestUrl() + paymentInfoPage;
    }

    public static String getWithdrawInfoPage() {
        return Constants.getBaseRestUrl() + withdrawInfoPage;
    }

    /**
     * The pk becomes the user_id query value unencoded: "9" makes the URL end in
     * "/mm/invite/?user_id=9".
     */
    public static String getInvitePage(String pk) {
        return Constants.getBaseRestUrl() + String.format(invitePage, pk);
    }

    public static String getInviteesPage(String pk) {
        return Constants.getBaseRestUrl() + String.format(inviteesPage, pk);
    }

    public static String getRiskEstimatePage() {
        return Constants.getBaseRestUrl() + riskEstimatePage;
    }

    public static String getProguctRatingPage() {
        return Constants.getBaseRestUrl() + proguctRatingPage;
    }

    public static String getCalculatorHelpPage() {
        return Constants.getBaseRestUrl() + calculatorHelpPage;
    }

    public static String getCouponHelpPage() {
        return Constants.getBaseRestUrl() + couponHelpPage;
    }

    public static String getLawsHelpGuideLinePage() {
        return Constants.getBaseRestUrl() + lawsHelpGuideLinePage;
    }

    public static String getLawsHelpRegulationActivitiesPage() {
        return Constants.getBaseRestUrl() + lawsHelpRegulationActivitiesPage;
    }

    public static String getLawsHelpRegulationLoanPage() {
        return Constants.getBaseRestUrl() + lawsHelpRegulationLoanPage;
    }

    /**
     * The bank card list, product history and redeem code getters build on the versioned base,
     * while getBindBankCardPage builds on the unversioned base.
     */
    public static String getBankCardsUrl() {
        return Constants.getBaseRestUrlByVersion() + bankCardsUrl;
    }

    /**
     * The pk fills the products segment just before /orders/, so "5" ends in
     * "/products/5/orders/".
     */
    public static String getBuyRecordUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(buyRecordUrl, pk);
    }

    public static String getProductHistoryUrl() {
        return Constants.getBaseRestUrlByVersion() + productHistoryUrl;
    }

    /**
     * The coupon, cash bonus and raise interest getters share one shape: the argument fills the
     * users segment of a versioned URL.
     */
    public static String getCouponUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(couponUrl, pk);
    }

    public static String getCashBonusUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(cashBonusUrl, pk);
    }

    public static String getRaiseInterestUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(raiseInterestUrl, pk);
    }

    /**
     * The pk fills the redpackets segment under /acquirement/ on the versioned base.
     */
    public static String getCashBonusApplyUrl(String pk) {
        return Constants.getBaseRestUrlByVersion() + String.format(cashBonusApplyUrl, pk);
    }

    /**
     * Takes no caller input; the template already fixes mobile=1 in the query.
     */
    public static String getBindBankCardPage() {
        return Constants.getBaseRestUrl() + bindBankCardPage;
    }

    public static String getRedeemCodeUrl() {
        return Constants.getBaseRestUrlByVersion() + redeemCodeUrl;
    }

    /**
     * The account growth, QQ and WeChat pages use the unversioned base and take no argument.
     */
    public static String getAccountGrowthPage() {
        return Constants.getBaseRestUrl() + accountGrowthPage;
    }

    public static String getQQPage() {
        return Constants.getBaseRestUrl() + qqPage;
    }

    public static String getWeixinPage() {
        return Constants.getBaseRestUrl() + weixinPage;
    }

    /**
     * The contract email getter builds on the versioned base and takes no argument.
     */
    public static String getSendContractEmailUrl() {
        return Constants.getBaseRestUrlByVersion() + sendContractEmailUrl;
    }

    //获取版本更新链接
    private static final String updateVersionUrl = "/tv/update/?type=%s";

    /**
     * Uses the plus base, which does not depend on Deployment.isRelease and already ends in the
     * version path, so the template adds none. The pk fills the type query value: "1" makes the
     * URL end in "/tv/update/?type=1".
     */
    public static String getUpdateVersionUrl(String pk) {
        return Constants.getPlusRestUrl() + String.format(updateVersionUrl, pk);
    }

    //    获取广告图连接
    private static final String adUrl = "/tv/home/?type=%s";

    /**
     * Same plus base as getUpdateVersionUrl; the pk becomes the type query value without
     * EncoderUtil.encode.
     */
    public static String getAdUrl(String pk) {
        return Constants.getPlusRestUrl() + String.format(adUrl, pk);
    }
}
