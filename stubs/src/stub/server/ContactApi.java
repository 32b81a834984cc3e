// 桩服务器（代替学校服务器）的接口：通讯录与聊天（K1–K5）。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class ContactApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
