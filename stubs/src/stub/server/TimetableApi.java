// 桩服务器（代替学校服务器）的接口：课表与课程（C1–C8）。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class TimetableApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
