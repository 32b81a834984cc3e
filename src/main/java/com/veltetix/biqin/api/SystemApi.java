/*
 * Builds the app's system-level requests: login, logout, home ads and applications, settings,
 * version, messages, notices and a raw file download. Each method gets the service from
 * ApiClient.getApi(), packs its arguments into a Params map, and turns that map (or nothing) into
 * a request body. It then passes the resulting observable, with the caller's BaseObserver, to the
 * inherited subscribe. Login works differently: it chains three blocking calls inside one
 * observable, writes school, login and session data into AppSession along the way, and emits a
 * single BaseBean. fetchFileByUrl also differs, returning an unexecuted Call instead of
 * subscribing.
 */
package com.veltetix.biqin.api;

import android.content.Context;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.Params;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.LoginInfo;
import com.veltetix.biqin.bean.entity.SchoolServer;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.storage.AppSession;
import com.veltetix.biqin.util.Md5Utils;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

/**
 * Declares no fields of its own; every method builds a fresh request purely from its arguments.
 */
public class SystemApi extends BaseApi {
    /**
     * Resolves the school by code, logs in, then loads the user, all when the observable is
     * subscribed to. The observer receives exactly one BaseBean followed by completion. If any
     * blocking call throws, the observer gets an error instead, because RxJava's create routes
     * exceptions thrown in the lambda to onError.
     */
    public void login(Context context, String code, String account, String password, BaseObserver baseSubscriber) {
        Observable<Object> observable = Observable.create(emitter -> {
            // execute() is synchronous, so the three requests run strictly one after another and
            // block whichever thread the observable is subscribed on.
            Call<BaseBean<List<SchoolServer>>> schoolListCall = ApiClient.getApi().listSchools(RequestBodies.emptyRequestBody());
            Response<BaseBean<List<SchoolServer>>> schoolListResponse = schoolListCall.execute();

            // 登录失败的提示信息
            String errorMsg = context.getString(R.string.common_network_error);
            // 登录的结果
            BaseBean baseBean = null;

            // A failed HTTP status or a null body skips everything below and ends in the fallback
            // carrying the network-error text.
            if (schoolListResponse.isSuccessful() && schoolListResponse.body() != null) {
                List<SchoolServer> mSchoolServerList = schoolListResponse.body().getData();

                // 保存当前已选中的学校的信息
                SchoolServer schoolServer = null;

                // The loop does not break, so if several servers share the same code the last one
                // wins; no match at all leaves schoolServer null.
                for (SchoolServer server : mSchoolServerList) {
                    // 是否匹配上用户输入的学校代码
                    if (server.getCode().equals(code)) {
                        schoolServer = server;
                    }
                }

                // Only a matched school leads on to the login request; otherwise the message is
                // switched to the school-code tip in the else branch.
                if (schoolServer != null) {
                    // 保存当前选中的学校数据
                    AppSession.setSchoolServer(schoolServer.getUrl());

                    // The service is fetched again here, after the chosen school URL has been
                    // stored, rather than reusing a reference taken earlier.
                    ApiService apiService = ApiClient.getApi();
                    Params.Builder paramsBuilder = Params.newBuilder();
                    paramsBuilder.put("username", account);
                    // The password leaves the device as its Md5Utils.md5 digest, never as the
                    // typed text.
                    paramsBuilder.put("password", Md5Utils.md5(password));

                    // Same Params-to-body conversion that every parameterised method in this class
                    // uses.
                    RequestBody requestBody    = RequestBodies.toRequestBody(paramsBuilder.getParams());
                    Call<BaseBean>              loginCall     = apiService.loginUser(requestBody);
                    Response<BaseBean>         loginResponse = loginCall.execute();

                    // An unsuccessful status or a null body here leaves baseBean null, so the
                    // network-error fallback is what gets emitted.
                    if (loginResponse.isSuccessful() && loginResponse.body() != null) {
                        // 登录成功
                        if (loginResponse.body().isSuccess()) {

                            // 保存有关登录的信息
                            LoginInfo loginInfo = new LoginInfo(schoolServer.getCode(), account);
                            // Login info and the session id from the login body are saved before
                            // the user-detail request is built. They stay saved even if that
                            // request then fails.
                            AppSession.setLoginInfo(loginInfo);
                            AppSession.setSessionId(loginResponse.body().getS());

                            // 开始获取用户的信息
                            Call<BaseBean<User>> userDetailCall = ApiClient.getApi().fetchUserDetails(RequestBodies.emptyRequestBody());
                            Response<BaseBean<User>> userDetailResponse = userDetailCall.execute();

                            // On success the emitted bean is the user-detail body, not the login
                            // body. A failed status, or a successful one with a null body, drops
                            // to the fallback.
                            if (userDetailResponse.isSuccessful()) {
                                baseBean = userDetailResponse.body();
                            }

                        } else {
                            // 登录失败
                            baseBean = loginResponse.body();

                        }
                    }

                } else {
                    // Only the no-match case replaces the default network-error text; the fallback
                    // below reads whichever message is current.
                    errorMsg = context.getString(R.string.please_input_school_code_tip);
                }
            }

            // Covers every path that produced no bean by setting ss to -1 and d to the message.
            // For example, an unknown school code gives the school-code tip, while a failed school
            // list, login or user-detail call gives the network-error string.
            if (baseBean == null) {
                baseBean = new BaseBean();
                baseBean.setD(errorMsg);
                baseBean.setSs(-1);
            }

            // One item and then completion on every path that does not throw.
            emitter.onNext(baseBean);
            emitter.onComplete();
        });

        // Same hand-off as every other request here: the observable and the caller's observer go
        // to BaseApi's subscribe.
        subscribe(observable, baseSubscriber);

    }

    /**
     * 退出登录
     * @param baseSubscriber   网络请求回调
     */
    public void logout(BaseObserver baseSubscriber) {
        // Sends an empty body only; nothing stored in AppSession is cleared by this method.
        RequestBody requestBody = RequestBodies.emptyRequestBody();
        subscribe(ApiClient.getApi().logoutUser(requestBody), baseSubscriber);
    }

    /**
     * 获取首页广告公示
     * @param baseSubscriber  网络请求回调
     */
    public void getAds(BaseObserver baseSubscriber) {
        RequestBody requestBody = RequestBodies.emptyRequestBody();
        subscribe(ApiClient.getApi().listAds(requestBody), baseSubscriber);
    }

    /**
     * 获取应用列表
     * @param baseSubscriber  网络请求回调
     */
    public void getApplications(BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // a=1 here and a=2 in getHomeApplications choose between two lists served by the same
        // listApplications endpoint.
        paramsBuilder.put("a", 1);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listApplications(requestBody), baseSubscriber);
    }

    /**
     * 获取首页应用
     * @param baseSubscriber  网络请求回调
     */
    public void getHomeApplications(BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // Same endpoint as getApplications; only the a value differs (2 instead of 1).
        paramsBuilder.put("a", 2);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listApplications(requestBody), baseSubscriber);
    }

    /**
     * 保存首页应用
     * @param keys  首页应用的key列表
     * @param baseSubscriber 网络请求回调
     */
    public void saveHomeApplications(List<String> keys, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // The whole key list is put as one value and serialised with the map, in the order the
        // caller gives it.
        paramsBuilder.put("keys", keys);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.updateApplication(requestBody), baseSubscriber);
    }

    /**
     * 获取系统设置
     * @param baseSubscriber  网络请求回调
     */
    public void getSetting(BaseObserver baseSubscriber) {
        RequestBody requestBody = RequestBodies.emptyRequestBody();
        subscribe(ApiClient.getApi().getSetting(requestBody), baseSubscriber);
    }

    /**
     * page and pagesize go out unchanged under the short keys pa and li, with no bounds check
     * here.
     */
    public void getMessages(int page, int pagesize, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("pa", page);
        paramsBuilder.put("li", pagesize);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listNotifications(requestBody), baseSubscriber);
    }

    /**
     * 获取首页消息
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getHomeNotifies(BaseObserver baseSubscriber) {
        RequestBody requestBody = RequestBodies.emptyRequestBody();
        subscribe(ApiClient.getApi().listHome(requestBody), baseSubscriber);
    }


    /**
     * 获取最新版本信息
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getVersion(BaseObserver baseSubscriber) {
        RequestBody requestBody = RequestBodies.emptyRequestBody();
        subscribe(ApiClient.getApi().getVersion(requestBody), baseSubscriber);
    }

    /**
     * 根据一个文件的URL下载文件的数据流
     *
     * @param downloadUrl 文件的下载URL
     * @return Call<ResponseBody>对象
     */
    public Call<ResponseBody> fetchFileByUrl(String downloadUrl) {
        // Not subscribed: the caller receives an unexecuted Call and must execute or enqueue it
        // and read the raw ResponseBody itself.
        return ApiClient.getApi().fetchFileByUrl(downloadUrl);
    }

    /**
     * 获取Action值为发送数据的数据
     *
     * @param action 查询类型
     * @param baseSubscriber 网络请求回调
     */
    public void getPushItems(int action, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // action is forwarded unchanged as a, so which items come back is decided by the caller's
        // value.
        paramsBuilder.put("a", action);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listPushItems(requestBody), baseSubscriber);
    }

    /**
     * 发布公告
     *
     * @param title 公告标题
     * @param content 公告内容
     * @param images 公告引用的图片列表
     * @param pushIds 公告发送的对象的ID
     * @param baseSubscriber 网络请求回调
     */
    public void publishNotice(String title, String content, List<UploadFile> images, List<Integer> pushIds, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("title", title);
        paramsBuilder.put("content", content);
        // images and pushIds are put as whole lists and serialised inside the same body as title
        // and content.
        paramsBuilder.put("images", images);
        paramsBuilder.put("pushIds", pushIds);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.sendPushMessage(requestBody), baseSubscriber);
    }

    /**
     * 获取已发布的公告的详情
     * @param id 公告的ID
     * @param baseSubscriber 网络请求回调
     */
    public void getNoticeDetail(int id, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("id", id);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.getPushMessageDetail(requestBody), baseSubscriber);
    }

    /**
     * 获取类型为公告的设备消息
     * @param page 当前请求的页码值
     * @param pagesize 请求的分页数量
     * @param baseSubscriber 网络请求回调
     */
    public void getSystemNotices( int page, int pagesize, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // deviceType is fixed at 2 for every call; only the page (pa) and page size (li) vary.
        paramsBuilder.put("deviceType", 2);
        paramsBuilder.put("pa", page);
        paramsBuilder.put("li", pagesize);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listSystemNotices(requestBody), baseSubscriber);
    }
    /**
     * 获取已发布的公告的详情
     * @param id 公告的ID
     * @param baseSubscriber 网络请求回调
     */
    public void getSystemNoticeDetail( int id, BaseObserver baseSubscriber) {
        // Differs from getNoticeDetail only in the endpoint it calls; both send just the id.
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("id", id);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.getSystemNoticeDetails(requestBody), baseSubscriber);
    }
    /**
     * Shares updateNotification with deleteMessage and clearMessages, and the a value picks
     * between them: 1 here, 2 for delete, 3 for clear.
     */
    public void readMessage(int id, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("id", id);
        paramsBuilder.put("a", 1);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.updateNotification(requestBody), baseSubscriber);
    }
    /**
     * a=2 together with the id selects this operation on the shared updateNotification endpoint.
     */
    public void deleteMessage(int id, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("id", id);
        paramsBuilder.put("a", 2);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.updateNotification(requestBody), baseSubscriber);
    }


    /**
     * Sends a=3 with no id, so unlike read and delete the request names no single message.
     */
    public void clearMessages(BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 3);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.updateNotification(requestBody), baseSubscriber);
    }
}
