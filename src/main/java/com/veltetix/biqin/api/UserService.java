/*
 * Builds the user-related requests. Each method gets the Retrofit service from ApiClient.getApi()
 * and packs its arguments into a Params map. RequestBodies turns that map into a request body, and
 * the resulting Observable goes with the caller's observer to the inherited subscribe. All profile
 * changes use the one updateUser endpoint and differ only in the integer under key "a" and in
 * which UserPasswordRequest fields are set.
 */
package com.veltetix.biqin.api;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.bean.request.UserPasswordRequest;
import com.veltetix.biqin.util.Md5Utils;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.Params;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;

public class UserService extends BaseApi {
    /**
     * 加载用户信息
     */
    public void getUserInfo(BaseObserver baseSubscriber) {
        // Sends an empty body, while fetchUserStatistics hits the same UserDetails endpoint with
        // key "a" set to 2.
        subscribe(ApiClient.getApi().getUserDetails(RequestBodies.emptyRequestBody()), baseSubscriber);
    }

    /**
     * 加载用户信息
     */
    public void fetchUserStatistics(BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a", 2);
        //获取用户信息
        subscribe(apiService.getUserDetails(RequestBodies.toRequestBody(builder.getParams())), baseSubscriber);
    }

    /**
     * 修改用户登录信息
     */
    public void setPassword(String mobile, String password, BaseObserver baseSubscriber) {
        //更新账号密码
        UserPasswordRequest userPasswordRequest = new UserPasswordRequest(mobile, Md5Utils.encrypt(
                password));
        ApiService apiService = ApiClient.getApi();
        // Key "a" is 1 here, and the mobile and the Md5Utils.encrypt output of the password travel
        // together in the "user" object.
        Params.Builder builder = Params.newBuilder().put("a", 1).put("user", userPasswordRequest);
        subscribe(apiService.updateUser(RequestBodies.toRequestBody(builder.getParams())), baseSubscriber);
    }

    /**
     * 更新用户图像
     */
    public void updateAvatar(String imagePath, BaseObserver baseSubscriber) {
        // Only the image path is set on a request built with the no-argument constructor, and it
        // goes out with "a" as 4.
        UserPasswordRequest userPasswordRequest = new UserPasswordRequest();
        userPasswordRequest.setImagePath(imagePath);
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a", 4).put("user", userPasswordRequest);
        //添加上传照片
        subscribe(apiService.updateUser(RequestBodies.toRequestBody(builder.getParams())), baseSubscriber);
    }

    /**
     * 更新用户registrationid
     */
    public void uploadRegistrationId(String id, BaseObserver baseSubscriber) {
        // Same pattern with only the registration id set and "a" as 5.
        UserPasswordRequest userPasswordRequest = new UserPasswordRequest();
        userPasswordRequest.setRegistrationId(id);
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a", 5).put("user", userPasswordRequest);
        subscribe(apiService.updateUser(RequestBodies.toRequestBody(builder.getParams())), baseSubscriber);
    }

    /**
     * 更新联系方式
     */
    public void updateMobile(String mobile, BaseObserver baseSubscriber) {
        // The one-argument constructor takes the mobile alone, and "a" is 2 here too, but sent to
        // updateUser rather than the user-details endpoint.
        UserPasswordRequest userPasswordRequest = new UserPasswordRequest(mobile);
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a", 2).put("user", userPasswordRequest);
        //更新联系方式
        subscribe(apiService.updateUser(RequestBodies.toRequestBody(builder.getParams())), baseSubscriber);

    }

    /**
     * 更改密码
     */
    public void modifyPassword(String oldPassword, String newPassword, BaseObserver baseSubscriber) {
        // Both old and new passwords pass through Md5Utils.encrypt before being set, and the
        // request carries "a" as 3.
        UserPasswordRequest userPasswordRequest = new UserPasswordRequest();
        userPasswordRequest.setPassword(Md5Utils.encrypt(oldPassword));
        userPasswordRequest.setPasswordNew(Md5Utils.encrypt(newPassword));
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a", 3).put("user", userPasswordRequest);
        //更改密码
        subscribe(apiService.updateUser(RequestBodies.toRequestBody(builder.getParams())), baseSubscriber);
    }
}
