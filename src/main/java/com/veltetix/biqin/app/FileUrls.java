/*
 * Returns the upload base URL: the school server plus "/uploadfiles/" when it is non-null and
 * non-empty, otherwise the central file server.
 */
package com.veltetix.biqin.app;

import org.apache.commons.lang3.StringUtils;

public class FileUrls {
    private static String uploadPath = "/uploadfiles/";

    public static String getUploadBaseUrl() {
        if (StringUtils.isNotEmpty(AppConfig.schoolServer)) {

            return AppConfig.schoolServer + uploadPath;
        }
        return AppConfig.centerFileServer + uploadPath;
    }


}
