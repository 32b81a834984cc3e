// 桩服务器（代替学校服务器）的接口：首页（H1、H2）：广告、应用、首页消息。写法见 SchoolApi。
package stub.server;

import java.util.Map;

final class HomeApi {

    static void register(Map<String, SchoolApi.Endpoint> map) {
    }
}
