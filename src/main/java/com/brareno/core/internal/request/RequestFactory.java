/*
 * Declares the client's server endpoints as static BasicJsonUrlRequest descriptors, each pairing a
 * scheme, an HTTP method, a path template, the full generic Gson type of its JsonResult envelope
 * and an ApiAuthType. Every descriptor is created once, during class initialization, through one
 * of two factory methods that turn a TypeToken into a java.lang.reflect.Type. Paths may carry
 * {name} placeholders in the form that RequestHelper.setPathVariables replaces, so a caller's
 * parameter map needs a key spelled exactly as inside the braces. Most endpoints use HTTPS; three
 * use plain HTTP.
 */
package com.brareno.core.internal.request;

import com.google.gson.reflect.TypeToken;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.model.AreaItem;
import com.brareno.core.internal.model.ContactFriend;
import com.brareno.core.internal.model.ContactPagingList;
import com.brareno.core.internal.model.DeviceUsed;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.internal.model.MyArea;
import com.brareno.core.internal.model.PayLimitResult;
import com.brareno.core.internal.model.PolicyStatus;
import com.brareno.core.internal.model.ProfileAll;
import com.brareno.core.internal.model.RegisterTokenResult;
import com.brareno.core.internal.request.dto.ApiAuthType;
import com.brareno.core.internal.request.dto.JsonResult;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.District;
import com.brareno.core.model.Inspection;
import com.brareno.core.model.purchase.GoogleIAPRequest;
import com.brareno.core.model.purchase.GoogleIAPResult;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no instance state; callers read the public static fields directly. All fields initialize
 * in declaration order within one static initializer, so an exception from any descriptor
 * constructor surfaces as ExceptionInInitializerError on first use and makes the whole class
 * unusable afterwards. Placeholder names are not uniform across paths: {app_id}, {appId},
 * {member_id}, {district_srl}, {version} and {storeId} all appear, and the map key must match the
 * path being filled, for example app_id for GCM_REGISTER but appId for SET_POLICY_ADVERTISE.
 */
public class RequestFactory {

    /**
     * Shared by the four Boolean logout, unregister and revoke descriptors instead of each making
     * its own token; the braces create an anonymous subclass so Gson can read JsonResult<Boolean>
     * from it despite erasure. It must stay declared above those fields: static fields initialize
     * top to bottom, and if it came later they would pass a null token and newBasicURLRequest
     * would throw NullPointerException at typeToken.getType() while the class loads.
     */
    static TypeToken<JsonResult<Boolean>> booleanToken = new TypeToken<JsonResult<Boolean>>() {
    };
    /**
     * 마켓 아이디 멤버아이디 변환
     */
    public static final BasicJsonUrlRequest<LoginResult> LOGIN_BY_GUEST_SHARE
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v3/global/login", new TypeToken<JsonResult<LoginResult>>() {}, ApiAuthType.APP_AUTH);

    /**
     * Same scheme, method, response type and APP_AUTH as LOGIN_BY_GUEST_SHARE, differing only in
     * the login_dmq path. Several descriptors come in such pairs or parallel sets that vary only
     * by path, such as the payload, verify, effectuate and finish purchase endpoints under
     * /global/pay/ versus /market/v3/ and /pay/, so choosing between them selects the server route
     * and nothing else.
     */
    public static final BasicJsonUrlRequest<LoginResult> LOGIN_BY_GUEST_SHARE_TQ
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v3/global/login_dmq", new TypeToken<JsonResult<LoginResult>>() {}, ApiAuthType.APP_AUTH);

    /**
     * Game+ ID 로그인
     */
    public static final BasicJsonUrlRequest<LoginResult> LOGIN_BY_GAME_PLAY_ID
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v3/global/login", new TypeToken<JsonResult<LoginResult>>() {}, ApiAuthType.APP_AUTH);

    /**
     * Built with exactly the same arguments as LOGIN_BY_GUEST_SHARE_TQ, just as
     * LOGIN_BY_GAME_PLAY_ID matches LOGIN_BY_GUEST_SHARE, yet each field is a separate object, so
     * only a reference comparison tells the two apart; they reach the same endpoint with the same
     * settings.
     */
    public static final BasicJsonUrlRequest<LoginResult> LOGIN_BY_GAME_PLAY_ID_TQ
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v3/global/login_dmq", new TypeToken<JsonResult<LoginResult>>() {}, ApiAuthType.APP_AUTH);

    /**
     * 구버전 회원번호 확인
     */
    public static final BasicJsonUrlRequest<String> CHECK_OLD_MEMBERID
            = newBasicURLRequest(RequestScheme.HTTPS,HttpMethod.POST, "/accounts/v3/global/authorize_pmang_dmq", new TypeToken<JsonResult<String>>() {}, ApiAuthType.APP_AUTH);

    /**
     * push_group 저장
     */
    public static final BasicJsonUrlRequest<String> SET_PUSH_GROUP
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/pushgroup/{app_id}/{member_id}", new TypeToken<JsonResult<String>>() {}, ApiAuthType.APP_AUTH);

    /**
     * push_group 읽기
     */
    public static final BasicJsonUrlRequest<JSONObject> GET_PUSH_GROUP
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/pushgroup/{app_id}/{member_id}", new TypeToken<JsonResult<JSONObject>>() {}, ApiAuthType.APP_AUTH);

    /**
     * App 상세정보
     */
    public static final BasicJsonUrlRequest<App> APP_INFO = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/apps/{app_id}", new TypeToken<JsonResult<App>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 읍면동 정보 조회
     */
    public static final BasicJsonUrlRequest<List<District>> MISC_LIST_COUNTY
            = newBasicURLRequest(RequestScheme.HTTP, HttpMethod.GET, "/miscs/areas", new TypeToken<JsonResult<List<District>>>() {}, ApiAuthType.NO_AUTH);

    /**
     * 시도 정보 조회
     */
    public static final BasicJsonUrlRequest<List<District>> MISC_LIST_DISTRICT
            = newBasicURLRequest(RequestScheme.HTTP, HttpMethod.GET, "/miscs/areas/{district_srl}", new TypeToken<JsonResult<List<District>>>() {}, ApiAuthType.NO_AUTH);

    /**
     * 로그아웃
     */
    public static BasicJsonUrlRequest<Boolean> LOGOUT_WITH_GOOGLEPLAY
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v3/global/logout", booleanToken, ApiAuthType.TOKEN_AUTH);

    /**
     * 회원탈퇴 (SNS)
     */
    public static BasicJsonUrlRequest<Boolean> UNREGISTER_BY_SNS
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v2/sns/1/unregister", booleanToken, ApiAuthType.TOKEN_AUTH);

    /**
     * 연결해지 (SNS)
     */
    public static BasicJsonUrlRequest<Boolean> REVOKE_BY_SNS
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v2/sns/1/revoke", booleanToken, ApiAuthType.TOKEN_AUTH);

    /**
     * 로그아웃 (SNS)
     */
    public static BasicJsonUrlRequest<Boolean> LOGOUT_WITH_SNS
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/accounts/v2/sns/2/logout", booleanToken, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 1/4
     * payload 생성
     */
    public static final BasicJsonUrlRequest<GoogleIAPRequest> GOOG_IAP_GENERATE_PAYLOAD_V4
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/global/pay/payload/market", new TypeToken<JsonResult<GoogleIAPRequest>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 3/4
     * 구글결제 영수증을 보내서 환영 결제 정보인지 최종 확인
     */
    public static final BasicJsonUrlRequest<List<GoogleIAPResult>> GOOG_IAP_VERIFY_PURCHASE_V4
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/global/pay/verify/market", new TypeToken<JsonResult<List<GoogleIAPResult>>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 4/5
     */
    public static final BasicJsonUrlRequest<String> PAY_EFFECTUATE2
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/global/pay/effectuate/market", new TypeToken<JsonResult<String>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 5/5
     */
    public static final BasicJsonUrlRequest<Boolean> FINISH_PURCHASE2
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/global/pay/finish/market", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 1/4
     * payload 생성
     */
    public static final BasicJsonUrlRequest<GoogleIAPRequest> GOOG_IAP_GENERATE_PAYLOAD_V3
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/market/v3/sid/{storeId}/payload", new TypeToken<JsonResult<GoogleIAPRequest>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 3/4
     * 구글결제 영수증을 보내서 환영 결제 정보인지 최종 확인
     */
    public static final BasicJsonUrlRequest<List<GoogleIAPResult>> GOOG_IAP_VERIFY_PURCHASE_V3
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/market/v3/verify", new TypeToken<JsonResult<List<GoogleIAPResult>>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 5/5
     */
    public static final BasicJsonUrlRequest<Boolean> FINISH_PURCHASE
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/market/v3/finish", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * GCM 등록
     */
    public static final BasicJsonUrlRequest<RegisterTokenResult> GCM_REGISTER
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/gcm/{app_id}/register/2", new TypeToken<JsonResult<RegisterTokenResult>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 연락처 사용 동의
     */
    public static final BasicJsonUrlRequest<Long> CONTACTS_IMPORT
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/contact/import", new TypeToken<JsonResult<Long>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * DEVICE 사용여부 조회
     */
    public static final BasicJsonUrlRequest<DeviceUsed> GET_DEVICE_USED
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/device/used/{version}", new TypeToken<JsonResult<DeviceUsed>>() {}, ApiAuthType.APP_AUTH);

    /**
     * 광고성 약관 상태 조회
     */
    public static final BasicJsonUrlRequest<PolicyStatus> GET_POLICY_STATUS
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/eula/{version}/status", new TypeToken<JsonResult<PolicyStatus>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 광고성 약관 동의/거부
     */
    public static final BasicJsonUrlRequest<Boolean> SET_POLICY_ADVERTISE
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/eula/{appId}/agree", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 루팅 앱 감지
     */
    public static final BasicJsonUrlRequest<List<String>> CRACK_TOOLS
            = newBasicURLRequestExt(RequestScheme.HTTPS, HttpMethod.GET, "/resource/rooting_app.json", new TypeToken<JsonResult<List<String>>>() {}, ApiAuthType.NO_AUTH, true);

    /**
     * 결제 한도 정보 조회
     */
    public static final BasicJsonUrlRequest<PayLimitResult> GET_PAY_LIMIT
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/pay/paylimit", new TypeToken<JsonResult<PayLimitResult>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 휴대폰 본인인증 결제 한도 정보 조회
     */
    public static final BasicJsonUrlRequest<PayLimitResult> GET_CI_PAY_LIMIT
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/pay/ci_paylimit", new TypeToken<JsonResult<PayLimitResult>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 구글 IAP 결제 4/5
     */
    public static final BasicJsonUrlRequest<String> PAY_EFFECTUATE
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/pay/effectuate", new TypeToken<JsonResult<String>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 레퍼러 범퍼 리시버
     */
    public static final BasicJsonUrlRequest<String> SAVE_REFERRER
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/referrer/save", new TypeToken<JsonResult<String>>() {}, ApiAuthType.APP_AUTH);

    /**
     * 간편인증 정보 조회
     */
    public static final BasicJsonUrlRequest<AuthInfo> GET_AUTH_INFO
            = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/members/pmang/authids", new TypeToken<JsonResult<AuthInfo>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 푸시 허용 동의
     */
    public static final BasicJsonUrlRequest<String> PUSH_ALLOW
            = newBasicURLRequest(RequestScheme.HTTPS,HttpMethod.POST, "/gcm/{app_id}/setAllow", new TypeToken<JsonResult<String>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 회원정보 조회
     */
    public static final BasicJsonUrlRequest<ProfileAll> GET_PROFILE_ALL = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/members/profile/selectAll", new TypeToken<JsonResult<ProfileAll>>() {}, ApiAuthType.TOKEN_AUTH);
    /**
     * 회원닉네임 조회
     */
    public static final BasicJsonUrlRequest<HashMap<String, String>> GET_PROFILE_NICKNAME = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/members/profile/nickname/select", new TypeToken<JsonResult<HashMap<String, String>>>() {}, ApiAuthType.TOKEN_AUTH);
    /**
     * 회원닉네임 변경
     */
    public static final BasicJsonUrlRequest<Boolean> SET_PROFILE_NICKNAME = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/members/profile/nickname/update", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 회원성별 조회
     */
    public static final BasicJsonUrlRequest<HashMap<String, String>> GET_PROFILE_GENDER = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/members/profile/gender/select", new TypeToken<JsonResult<HashMap<String, String>>>() {}, ApiAuthType.TOKEN_AUTH);
    /**
     * 회원성별 변경
     */
    public static final BasicJsonUrlRequest<Boolean> SET_PROFILE_GENDER = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/members/profile/gender/update", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 지역정보 조회
     */
    public static final BasicJsonUrlRequest<MyArea> GET_PROFILE_AREA = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/members/profile/geo/select", new TypeToken<JsonResult<MyArea>>() {}, ApiAuthType.TOKEN_AUTH);
    /**
     * 지역정보 변경
     */
    public static final BasicJsonUrlRequest<Boolean> SET_PROFILE_AREA = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/members/profile/geo/update", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);
    /**
     * 지역정보 리스트
     */
    public static final BasicJsonUrlRequest<List<AreaItem>> LIST_PROFILE_AREA = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/members/profile/geo/list", new TypeToken<JsonResult<List<AreaItem>>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 프로필 이미지 리스트 조회
     */
    public static final BasicJsonUrlRequest<List<String>> GET_PROFILE_IMAGES = newBasicURLRequest(RequestScheme.HTTP, HttpMethod.GET, "/members/profile/imgs", new TypeToken<JsonResult<List<String>>>() {}, ApiAuthType.APP_AUTH);
    /**
     * 프로필 이미지 변경
     */
    public static final BasicJsonUrlRequest<Boolean> SET_PROFILE_IMAGE = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/members/profile/img/url", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 전체 친구 조회
     */
    public static final BasicJsonUrlRequest<ContactPagingList<ContactFriend>>  LIST_FRIEND_ALL = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/contact/friends/listAll", new TypeToken<JsonResult<ContactPagingList<ContactFriend>>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 친구 차단
     */
    public static final BasicJsonUrlRequest<Boolean> SET_BLOCK = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.GET, "/contact/friends/{member_id}/setBlock", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 폰 등록
     */
    public static final BasicJsonUrlRequest<String> REGISTER_PHONE_CONTACT = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/contact/phone/register/udid", new TypeToken<JsonResult<String>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 폰 연락처 업데이트
     */
    public static final BasicJsonUrlRequest<String> RESTORE_FRIENDS_CONTACT = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/contact/friends/restore", new TypeToken<JsonResult<String>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 회원 탈퇴시 정보 삭제
     */
    public static final BasicJsonUrlRequest<String> DELETE_FRIENDS_BY_TYPE = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/friends/delete", new TypeToken<JsonResult<String>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 회원가입 경로 저장
     */
    public static final BasicJsonUrlRequest<Boolean> SET_MEMBER_ANALYTICS = newBasicURLRequest(RequestScheme.HTTPS, HttpMethod.POST, "/members/analytics", new TypeToken<JsonResult<Boolean>>() {}, ApiAuthType.TOKEN_AUTH);

    /**
     * 점검정보조회
     */
    public static final BasicJsonUrlRequest<Inspection> CHECK_INSPECTION = newBasicURLRequestExt(RequestScheme.HTTPS, HttpMethod.GET, "/inspection/status.json", new TypeToken<JsonResult<Inspection>>(){}, ApiAuthType.NO_AUTH, true);

    /**
     * Ties the descriptor's type parameter to the token: because the token must be
     * TypeToken<JsonResult<T>>, a field declared BasicJsonUrlRequest<App> compiles only with a
     * JsonResult<App> token, so the declared result type and the type handed to Gson cannot drift
     * apart. For example, MISC_LIST_COUNTY passes TypeToken<JsonResult<List<District>>>, T becomes
     * List<District>, and the stored Type is the full parameterized JsonResult<List<District>>
     * rather than the erased JsonResult class.
     */
    static <T> BasicJsonUrlRequest<T> newBasicURLRequest(RequestScheme scheme, HttpMethod method, String path, TypeToken<JsonResult<T>> typeToken, ApiAuthType apiAuthType) {
        // getType() runs once here, so each descriptor keeps one Type object for as long as the
        // class is loaded; this path uses the five-argument constructor, which takes no
        // external-URL flag.
        return new BasicJsonUrlRequest<T>(scheme, method, path, typeToken.getType(), apiAuthType);
    }

    /**
     * Same as newBasicURLRequest but forwards an isExternalUrl flag to the six-argument
     * constructor. In this class only CRACK_TOOLS and CHECK_INSPECTION use it, both with true,
     * GET, NO_AUTH and a path ending in .json, so any new descriptor that needs the flag must be
     * created through this method.
     */
    static <T> BasicJsonUrlRequest<T> newBasicURLRequestExt(RequestScheme scheme, HttpMethod method, String path, TypeToken<JsonResult<T>> typeToken, ApiAuthType apiAuthType, boolean isExternalUrl) {
        // The flag is passed through unchanged; this class builds no URLs itself, so what the flag
        // does is up to BasicJsonUrlRequest.
        return new BasicJsonUrlRequest<T>(scheme, method, path, typeToken.getType(), apiAuthType, isExternalUrl);
    }
}
