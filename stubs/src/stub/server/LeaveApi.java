// 桩服务器（代替学校服务器）的接口：请假（L1–L3）。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class LeaveApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
