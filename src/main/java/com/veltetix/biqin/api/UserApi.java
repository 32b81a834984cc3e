/*
 * Turns method arguments into request bodies for the chat, contact and user marker calls on
 * ApiService, and runs them. Each method fills a Params.Builder, or uses
 * RequestBodies.emptyRequestBody when no field is sent, and converts the map with
 * RequestBodies.toRequestBody. It then takes the call from ApiClient.getApi() and gives the
 * Observable and the caller's BaseObserver to the inherited subscribe. No fields are kept, so the
 * calls do not depend on one another.
 */
package com.veltetix.biqin.api;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.Params;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.request.TagRequest;

public class UserApi  extends BaseApi{

    public void getChatbook(BaseObserver baseSubscriber) {
        // listChatbooks takes no fields, so the empty body is sent.
        subscribe(ApiClient.getApi().listChatbooks(RequestBodies.emptyRequestBody()), baseSubscriber);
    }

    public void getUsersByType(int action,BaseObserver baseSubscriber){
        // action goes straight into "a" with no range check here.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("a",action);
        subscribe(apiService.listChatTeachers(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    public void getContactInfo(int userId,int teacherId,int studentId,BaseObserver baseSubscriber){
        // userId is always sent, and the other two ids only when not -1; e.g. (10, -1, 4) sends
        // userId 10 and studentId 4.
        Params.Builder builder = Params.newBuilder()
         .put("userId",userId);
        if (teacherId != -1){
            builder.put("teacherId",teacherId);
        }
        if (studentId != -1){
            builder.put("studentId",studentId);
        }

        subscribe(ApiClient.getApi().getChatUserInfo(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void getChatbookClasses(int departmentId,BaseObserver baseSubscriber){
        // Only departmentId is sent, as given; getClassStudents does the same with classId for
        // listChatClassmates.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("departmentId",departmentId);
        subscribe(apiService.listChatClasses(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }


    public void getClassStudents(int classId,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("classId",classId);
        subscribe(apiService.listChatClassmates(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    public void getChatMessages(int userId,int page,int pagesize,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        // userId is sent together with page as "pa" and pagesize as "li".
        Params.Builder builder = Params.newBuilder();
        builder.put("userId",userId);
        builder.put("pa",page);
        builder.put("li",pagesize);
        subscribe(apiService.listChatMessages(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void sendChatMessage(int userId,String content,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        // content goes to put as given, with no null or empty check here.
        Params.Builder builder = Params.newBuilder();
        builder.put("userId",userId);
        builder.put("content",content);
        subscribe(apiService.sendChatMessage(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }
    public void getUserMarkers(int id,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("id",id);
        subscribe(apiService.getUserMarker(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void updateTags(TagRequest tagRequest, BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();

        Params.Builder builder = Params.newBuilder();
        builder.put("id",tagRequest.getId());
        builder.put("removeTagIds",tagRequest.getRemoveTagIds());
        builder.put("tags",tagRequest.getTags());
        builder.put("marker",tagRequest.getMarker());
        subscribe(apiService.submitUserMarker(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    /**
     * This sends only "id", the same shape as getUserMarkers, but calls the chat message detail endpoint
     * instead of the user marker one.
     */
    public void getChatMessage( int id,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
       Params.Builder builder = Params.newBuilder();
        builder.put("id",id);
        subscribe(apiService.getChatMessageDetail(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

}
