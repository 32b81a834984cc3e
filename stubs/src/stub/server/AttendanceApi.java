// 桩服务器（代替学校服务器）的接口：点名（T1–T5）。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class AttendanceApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
