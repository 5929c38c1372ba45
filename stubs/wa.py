"""Stand-in for the WA server (the message board's backend), with users, messages and attachments
from wa_data.json.

Wire format (wa.android.common.network.Network): JSON over HTTP POST to a servlet path.
  request: {"session": "..." (once login gave one),
            "components": [{"componentid": "WA00003", "actions": [{"actiontype": "getMessageList",
                            "servicecode": "..." (optional), "params": {"id": "text" or ["text", ...]}}]}]}
  answer:  {"session": "..." (after a login),
            "components": [{"componentid": "WA00003", "actions": [{"actiontype": "...", "flag": 0,
                            "desc": "", "results": [{"servicecode": "...", "returnvalue": [{...}]}]}]}]}
  Every action is answered, in the order asked; flag 0 = ok, else desc says why (unknown action,
  wrong password, no session, unknown message or file, bad paging). A result per service of the
  user (only the action's servicecode when it names one). Unknown paths answer 404.
Servlets: /servlet/wapreloginservlet (prelogin), /servlet/waservlet (WA00001 login, WA00003
messages), /servlet/walogoutservlet (WA00001 logout), /servlet/wareadpushservlet (WA00005
readpushmsg). Message dates are "daysago" and "time" in the data, dated from the request's date
(today when none); attachments with "bytes" get made-up content of that size, and a size of 1 MB
or more is given in MB ("1.5MB"). A group of a style-2 detail with a single row gives that row as
an object rather than a list of one, as a single record comes from the server.
Control path for tests: POST /stub/newmessage {"title", "sendername", "type", "priority",
"servicecode", "usrcode" (all optional)} adds a message of today and queues it for readpushmsg,
which gives each new message once; answers {"msgid": "..."}. getMessageDetail marks the message
read. POST /stub/reset restores the data file's messages and drops the queue.
"""
import base64
import datetime
import json
import os
import secrets
import threading

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "wa_data.json")
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)
SERVICE = "SSMESG120428A"
GROUPS = ["今天", "昨天", "本周", "上周", "更早"]
SERVLETS = ("/servlet/wapreloginservlet", "/servlet/waservlet", "/servlet/walogoutservlet",
            "/servlet/wareadpushservlet")
LOCK = threading.Lock()
SESSIONS = {}   # session -> user
QUEUE = []      # (servicecode, usrid, msgid) of new messages not yet read by readpushmsg
PUSH_PORT = None  # set by push.py's start() when the push server runs; prelogin gives it


class Fail(Exception):
    pass


def handle(method, path, query, headers, body):
    if method == "POST" and path == "/stub/newmessage":
        return answer({"msgid": new_message(json.loads(body or b"{}"))})
    if method == "POST" and path == "/stub/reset":
        with LOCK, open(DATA_FILE, encoding="utf-8") as f:
            DATA.update(json.load(f))
            QUEUE.clear()
        return answer({})
    if method != "POST" or path not in SERVLETS:
        return 404, "text/plain", b"not a WA servlet"
    try:
        request = json.loads(body)
    except ValueError:
        return 400, "text/plain", b"not JSON"
    state = {"user": SESSIONS.get(request.get("session"))}
    components = []
    for component in request.get("components", []):
        actions = []
        for action in component.get("actions", []):
            params = action.get("params", {})
            try:
                func = ACTIONS.get((component.get("componentid"), action.get("actiontype")),
                                   ACTIONS.get((None, action.get("actiontype"))))
                if func is None:
                    raise Fail("未知的操作：%s %s" % (component.get("componentid"), action.get("actiontype")))
                results = func(state, params, action.get("servicecode"))
                actions.append({"actiontype": action["actiontype"], "flag": 0, "desc": "", "results": results})
            except Fail as e:
                actions.append({"actiontype": action.get("actiontype"), "flag": 1, "desc": str(e), "results": []})
        components.append({"componentid": component.get("componentid"), "actions": actions})
    reply = {"components": components}
    if "session" in state:
        reply["session"] = state["session"]
    return answer(reply)


def answer(obj):
    return 200, "application/json; charset=utf-8", json.dumps(obj, ensure_ascii=False).encode("utf-8")


def per_service(state, servicecode, make):
    """One result per service of the session's user (or just servicecode), data made by make(sc)."""
    user = state["user"]
    if user is None:
        raise Fail("会话已失效，请重新登录")
    codes = [servicecode] if servicecode else list(user["services"])
    return [{"servicecode": sc, "returnvalue": [make(sc)]} for sc in codes if sc in user["services"]]


def prelogin(state, params, servicecode):
    return [{"servicecode": "", "returnvalue": [{"xmppip": "127.0.0.1" if PUSH_PORT else "",
                                                 "xmppport": str(PUSH_PORT or "")}]}]


def login(state, params, servicecode):
    user = next((u for u in DATA["users"] if u["usrcode"] == params.get("usrcode")), None)
    if user is None or user["password"] != params.get("password"):
        raise Fail("用户名或密码错误")
    state["user"] = user
    state["session"] = secrets.token_hex(8)
    with LOCK:
        SESSIONS[state["session"]] = user
    return [{"servicecode": sc, "returnvalue": [{"usrid": uid, "groupid": user["groupid"], "usrname": user["usrname"]}]}
            for sc, uid in user["services"].items()]


def logout(state, params, servicecode):
    with LOCK:
        for key in [k for k, u in SESSIONS.items() if u["usrcode"] == params.get("usrcode")]:
            del SESSIONS[key]
    return []


def button_list(state, params, servicecode):
    return per_service(state, servicecode, lambda sc: {"messagebuttonlist": {"button": DATA["buttons"]}})


def day(params):
    try:
        return datetime.datetime.strptime(params.get("date", ""), "%Y-%m-%d").date()
    except ValueError:
        return datetime.date.today()


def dated(msg, today):
    return (today - datetime.timedelta(days=msg["daysago"])).isoformat() + " " + msg["time"]


def group_name(msg, today):
    date = today - datetime.timedelta(days=msg["daysago"])
    monday = today - datetime.timedelta(days=today.weekday())
    if msg["daysago"] < 2:
        return GROUPS[msg["daysago"]]
    return GROUPS[2] if date >= monday else GROUPS[3] if date >= monday - datetime.timedelta(days=7) else GROUPS[4]


def brief(msg, today):
    return {"msgid": msg["msgid"], "title": msg["title"], "sendername": msg["sendername"], "date": dated(msg, today),
            "type": DATA["typenames"].get(msg["type"], msg["type"]), "priority": msg["priority"], "isread": msg["isread"]}


def message_list(state, params, servicecode):
    try:
        start, count = int(params.get("start", "1")), int(params.get("count", "25"))
    except ValueError:
        raise Fail("start 和 count 须为数字")
    if start < 1 or count < 1:
        raise Fail("start 和 count 须大于0")
    today = day(params)
    types = [t for t in params.get("type", "").split(",") if t]

    def make(sc):
        msgs = [m for m in DATA["messages"] if m.get("servicecode", SERVICE) == sc
                and (not types or m["type"] in types)
                and params.get("priority", "0") in ("", "0", m["priority"])
                and params.get("statuscode", "") in ("", m["isread"])]
        msgs.sort(key=lambda m: dated(m, today), reverse=True)
        groups = []
        for m in msgs[start - 1:start - 1 + count]:
            name = group_name(m, today)
            if not groups or groups[-1]["name"] != name:
                groups.append({"name": name, "message": []})
            groups[-1]["message"].append(brief(m, today))
        return {"messages": {"group": groups}}
    return per_service(state, servicecode, make)


def find_message(params):
    msg = next((m for m in DATA["messages"] if m["msgid"] == params.get("msgid")), None)
    if msg is None:
        raise Fail("消息不存在：%s" % params.get("msgid"))
    return msg


def one(records):
    return records[0] if len(records) == 1 else records


def size_text(att):
    size = att["bytes"] if "bytes" in att else len(file_bytes(att))
    return "%dKB" % max(1, (size + 1023) // 1024) if size < 1048576 else "%.1fMB" % (size / 1048576)


def items(*values):
    return {"item": [{"value": v} for v in values]}


def message_detail(state, params, servicecode):
    msg, today = find_message(params), datetime.date.today()
    msg["isread"] = "Y"
    style = msg.get("style", "0")
    if style == "1":
        data, rowcnt = {"row": [items(*row) for row in msg["rows"]]}, len(msg["rows"])
    elif style == "2":
        data = {"row": [dict(items(g["title"]), child=[{"row": one([items(*row) for row in g["rows"]])}]) for g in msg["groups"]]}
        rowcnt = len(msg["groups"])
    else:
        data, rowcnt = {"content": msg.get("content", msg["title"])}, 1
    detail = dict(brief(msg, today), senderid=msg.get("senderid", ""), style=style, rowcnt=str(rowcnt), data=data)
    return per_service(state, servicecode, lambda sc: {"messagedetail": detail})


def file_bytes(att):
    if "text" in att:
        return att["text"].encode("utf-8")
    head = ("%%%s stand-in %s\n" % (att["filetype"].upper(), att["filename"])).encode("utf-8")
    return (head + bytes(i % 251 for i in range(att["bytes"])))[:att["bytes"]]


def attachment_list(state, params, servicecode):
    msg = find_message(params)
    atts = [{"filename": a["filename"], "filesize": size_text(a),
             "filetype": a["filetype"], "fileid": a["fileid"], "downflag": "1"}
            for a in DATA["attachments"] if a["msgid"] == msg["msgid"]]
    return per_service(state, servicecode, lambda sc: {"attachmentlist": {"attachment": atts}})


def attachment(state, params, servicecode):
    att = next((a for a in DATA["attachments"] if a["fileid"] == params.get("fileid")), None)
    if att is None:
        raise Fail("附件不存在：%s" % params.get("fileid"))
    content = file_bytes(att)[int(params.get("startposition") or 0):]
    return per_service(state, servicecode,
                       lambda sc: {"attachmentdetail": {"content": base64.b64encode(content).decode("ascii")}})


def fun_list(state, params, servicecode):
    return per_service(state, servicecode, lambda sc: {"funlist": DATA["funlist"]})


def new_message(fields):
    """Adds a message of now for the service (default SSMESG120428A) and queues it for its users."""
    sc = fields.get("servicecode", SERVICE)
    with LOCK:
        msg = {"msgid": "N%03d" % (len(DATA["messages"]) + 1), "servicecode": sc, "daysago": 0,
               "time": datetime.datetime.now().strftime("%H:%M:%S"), "type": fields.get("type", "prealert"),
               "priority": fields.get("priority", "0"), "isread": "N", "title": fields.get("title", "新消息"),
               "sendername": fields.get("sendername", "系统")}
        DATA["messages"].append(msg)
        for user in DATA["users"]:
            if sc in user["services"] and fields.get("usrcode", user["usrcode"]) == user["usrcode"]:
                QUEUE.append((sc, user["services"][sc], msg["msgid"]))
    return msg["msgid"]


def take_new_messages(usrids, servicecodes):
    """Removes the queued new messages of the given users (usrids[k] in servicecodes[k]) and gives
    them as push entries {"mnc", "msgid", "servicecode", "content", "badge"}."""
    pairs = list(zip(servicecodes, usrids))
    with LOCK:
        taken = [q for q in QUEUE if q[:2] in pairs]
        QUEUE[:] = [q for q in QUEUE if q[:2] not in pairs]
    return [push_entry(*q) for q in taken]


def push_entry(sc, usrid, msgid):
    msg = next(m for m in DATA["messages"] if m["msgid"] == msgid)
    unread = sum(1 for m in DATA["messages"] if m.get("servicecode", SERVICE) == sc and m["isread"] == "N")
    mnc = json.dumps({"mnctype": "message", "id": msgid, "servicecode": sc}, ensure_ascii=False)
    return {"mnc": mnc, "msgid": msgid, "servicecode": sc, "content": msg["sendername"] + "：" + msg["title"],
            "badge": str(unread)}


def read_push(state, params, servicecode):
    listed = lambda v: v if isinstance(v, list) else [v]
    entries = take_new_messages(listed(params.get("usrid", [])), listed(params.get("servicecode", [])))
    return [{"servicecode": SERVICE, "returnvalue": [{"pushreturn": entries} if entries else {}]}]


ACTIONS = {
    (None, "prelogin"): prelogin,
    ("WA00001", "login"): login,
    ("WA00001", "logout"): logout,
    ("WA00003", "getMessageButtonList"): button_list,
    ("WA00003", "getMessageList"): message_list,
    ("WA00003", "getMessageDetail"): message_detail,
    ("WA00003", "getAttachmentList"): attachment_list,
    ("WA00003", "getAttachment"): attachment,
    ("WA00003", "getFunList"): fun_list,
    ("WA00005", "readpushmsg"): read_push,
}
