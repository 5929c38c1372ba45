"""Stand-in for the SDK's update server at update.example:10001 (MaUpdateAgent).

POST /uf_vmgr_itf/vmgr/appversion, /forceversion or /checkversion with a gzipped
JSON body {"appkey": "..."}. The answer is Base64 text of
{"result": [code, desc], "info": [versionName, showInfo, content, url, forceversion]}:
code E000 with the latest version published for a known app key, E001 for an
unknown key.
"""
import base64
import gzip
import json

PATHS = ("/uf_vmgr_itf/vmgr/appversion", "/uf_vmgr_itf/vmgr/forceversion",
         "/uf_vmgr_itf/vmgr/checkversion")

# The latest version published for each app key.
APPS = {
    "SSMESG120428A": {"versionName": "1.14", "showInfo": "消息看板 1.14", "content": "新增摇一摇反馈；修复推送提醒",
                      "url": "http://update.example:10001/download/message-1.14.apk", "forceversion": "1"},
    "SSMESG-STABLE": {"versionName": "1.13", "showInfo": "消息看板 1.13", "content": "消息分组与附件",
                      "url": "http://update.example:10001/download/message-1.13.apk", "forceversion": "0"},
}


def answer(code, desc, info=None):
    root = {"result": [code, desc]}
    if info is not None:
        root["info"] = info
    return 200, "text/plain; charset=utf-8", base64.b64encode(
        json.dumps(root, ensure_ascii=False).encode("utf-8"))


def handle(method, path, query, headers, body):
    if path not in PATHS:
        return 404, "text/plain", b"no such service"
    appkey = json.loads(gzip.decompress(body).decode("utf-8"))["appkey"]
    latest = APPS.get(appkey)
    if latest is None:
        return answer("E001", "应用不存在: %s" % appkey)
    return answer("E000", "成功", [latest["versionName"], latest["showInfo"], latest["content"],
                                   latest["url"], latest["forceversion"]])
