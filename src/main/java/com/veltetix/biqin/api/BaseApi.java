package com.veltetix.biqin.api;

import b.a.k;

import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.b.rx.RxSchedulers;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.entity.UploadFile;

import d.v;
import d.w;
import d.b0;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class BaseApi {
    /**
     * RxSchedulers.applySchedulers is applied before the observer subscribes, so the observer gets
     * its events on whatever schedulers that transformer sets.
     */
    public void subscribe(k observable, BaseObserver baseSubscriber) {
        observable.a(RxSchedulers.applySchedulers())
                .a(baseSubscriber);
    }
    /**
     * 上传文件
     * @param builder
     */
    private k<BaseBean<List<UploadFile>>> uploadParts( w.a_2 builder) {
        // The default params are read again here. "v" and "s" are copied into the form only when
        // present, and the "m" signature is computed over those same defaults and not over the
        // file parts.
        LinkedHashMap<String,Object> params = RequestBodies.defaultParams();
        if (params.containsKey("v")){
            builder.a("v",params.get("v").toString());
        }
        if (params.containsKey("s")){
            builder.a("s",params.get("s").toString());
        }
        builder.a("m", RequestBodies.sign(params));
        builder.a(RequestBodies.emptyRequestBody());
        List<w.b_2> parts = builder.a().c();
        return ApiClient.getApi().uploadFiles(parts);
    }
    /**
     * The MIME type is chosen only by whether the file name contains "png"; every other name is
     * sent as image/jpeg. The index prefix, as in "image_0" plus the name, keeps part file names
     * distinct when two files share a name.
     */
    public k<BaseBean<List<UploadFile>>> buildImageUpload( List<File> pathList){
        w.a_2 builder = new w.a_2();
               for (int i = 0; i < pathList.size(); i++) {
                   b0 imageBody = b0.a(v.b(pathList.get(i).getName().contains("png")?"image/png":"image/jpeg"), pathList.get(i));
                   builder.a("file[]", "image_" + i + pathList.get(i).getName(), imageBody);
               }



        return uploadParts(builder);
    }
    public  void uploadImages(List<File> pathList,BaseObserver baseSubscriber){

        subscribe(buildImageUpload(pathList),baseSubscriber);
    }


}
