// 桩服务器（代替学校服务器）的接口：考勤统计（S1–S9）。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class StatisticsApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
