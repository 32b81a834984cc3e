// 桩服务器（代替学校服务器）的接口：通知与消息（N1–N4）。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class NoticeApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
