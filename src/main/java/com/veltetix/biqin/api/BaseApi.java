/*
 * Gives the API subclasses one way to run a request: subscribe applies
 * RxSchedulers.applySchedulers to an Observable and subscribes the caller's BaseObserver. For
 * images, buildImageUpload adds one "file[]" part per file. uploadParts then appends "v", "s", "m"
 * and an empty part, and sends the part list to ApiClient's uploadFiles. uploadImages chains both
 * steps with subscribe.
 */
package com.veltetix.biqin.api;

import io.reactivex.Observable;

import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxSchedulers;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.UploadFile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseApi {
    /**
     * Every request in the subclasses passes through this one method, so the scheduler transformer
     * is applied here for all of them.
     */
    public void subscribe(Observable observable, BaseObserver baseSubscriber) {
        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(baseSubscriber);
    }
    /**
     * 上传文件
     * @param builder
     */
    private Observable<BaseBean<List<UploadFile>>> uploadParts( MultipartBody.Builder builder) {
        LinkedHashMap<String,Object> params = RequestBodies.defaultParams();
        // "v" and "s" are copied only if defaultParams holds them, but "m" is always added, and it
        // is signed over the whole defaultParams map rather than over the file parts.
        if (params.containsKey("v")){
            builder.addFormDataPart("v",params.get("v").toString());
        }
        if (params.containsKey("s")){
            builder.addFormDataPart("s",params.get("s").toString());
        }
        builder.addFormDataPart("m", RequestBodies.sign(params));
        builder.addPart(RequestBodies.emptyRequestBody());
        List<MultipartBody.Part> parts = builder.build().parts();
        return ApiClient.getApi().uploadFiles(parts);
    }
    public Observable<BaseBean<List<UploadFile>>> buildImageUpload( List<File> pathList){
        MultipartBody.Builder builder = new MultipartBody.Builder();
               for (int i = 0; i < pathList.size(); i++) {
                   // A name containing "png" anywhere, such as "png_scan.jpg", is typed image/png;
                   // any other name is typed image/jpeg.
                   RequestBody imageBody = RequestBody.create(MediaType.parse(pathList.get(i).getName().contains("png")?"image/png":"image/jpeg"), pathList.get(i));
                   // The sent file name is "image_" + index + name, so "a.jpg" at index 0 becomes
                   // "image_0a.jpg".
                   builder.addFormDataPart("file[]", "image_" + i + pathList.get(i).getName(), imageBody);
               }



        return uploadParts(builder);
    }
    public  void uploadImages(List<File> pathList,BaseObserver baseSubscriber){

        subscribe(buildImageUpload(pathList),baseSubscriber);
    }


}
