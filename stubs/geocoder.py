"""Stand-in for the geocoder that net.obletor.android.model.Loc.getArea asks:
GET http://api.map.baidu.com/geocoder?output=json&location=LAT,LNG (reached through server.py
used as the JVM's HTTP proxy).

It answers from a small table of places with the one nearest to the given coordinates, in the
shape Loc reads: {"status": "OK", "result": {"formatted_address"}}.
A missing or malformed location gives {"status": "INVALID_PARAMETERS"}.
"""
import json
import math

# (latitude, longitude, formatted address)
PLACES = [
    (39.9087, 116.3975, "北京市东城区东长安街"),
    (31.2397, 121.4998, "上海市浦东新区陆家嘴环路"),
    (23.1291, 113.2644, "广东省广州市越秀区中山五路"),
    (22.5431, 114.0579, "广东省深圳市福田区福华三路"),
    (30.2741, 120.1551, "浙江省杭州市西湖区北山街"),
    (30.5728, 104.0668, "四川省成都市武侯区人民南路"),
    (34.3416, 108.9398, "陕西省西安市雁塔区雁塔路"),
    (45.8038, 126.5350, "黑龙江省哈尔滨市道里区中央大街"),
]


def distance(lat1, lng1, lat2, lng2):
    """Great-circle distance in kilometres."""
    p1, p2 = math.radians(lat1), math.radians(lat2)
    dp, dl = p2 - p1, math.radians(lng2 - lng1)
    a = math.sin(dp / 2) ** 2 + math.cos(p1) * math.cos(p2) * math.sin(dl / 2) ** 2
    return 6371.0 * 2 * math.asin(math.sqrt(a))


def answer(obj):
    return 200, "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode("utf-8")


def handle(method, path, query, headers, body):
    if method != "GET" or path != "/geocoder":
        return 404, "text/plain", b"no such geocoder call"
    try:
        lat, lng = (float(v) for v in query["location"][0].split(","))
    except (KeyError, ValueError):
        return answer({"status": "INVALID_PARAMETERS"})
    place = min(PLACES, key=lambda p: distance(lat, lng, p[0], p[1]))
    return answer({"status": "OK",
                   "result": {"formatted_address": place[2]}})
