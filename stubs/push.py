"""Stand-in for the push server behind the WA server's prelogin xmppip/xmppport.

A TCP server on 127.0.0.1 speaking a line protocol (UTF-8, one JSON object per line after a word):
  client: REGISTER {"appid", "usrname", "usrid": [...], "servicecode": [...]}
  server: MESSAGE {"mnc", "msgid", "servicecode", "content", "badge"}   one line per new message
Closing the connection ends the registration. New messages come from the WA stand-in's
new-message queue (wa.py), the same source its push poll (readpushmsg) reads.
"""
import json
import select
import socketserver
import threading

import wa

INTERVAL = 0.2  # seconds between looks at the queue


class Handler(socketserver.StreamRequestHandler):
    def handle(self):
        line = self.rfile.readline().decode("utf-8")
        if not line.startswith("REGISTER "):
            return
        registration = json.loads(line[len("REGISTER "):])
        while True:
            for message in wa.take_new_messages(registration["usrid"], registration["servicecode"]):
                self.wfile.write(("MESSAGE %s\n" % json.dumps(message, ensure_ascii=False)).encode("utf-8"))
                self.wfile.flush()
            readable, _, _ = select.select([self.connection], [], [], INTERVAL)
            if readable and not self.connection.recv(1024):
                return  # the client closed: unregistered


class Server(socketserver.ThreadingMixIn, socketserver.TCPServer):
    daemon_threads = True
    allow_reuse_address = True


def start():
    """Starts the push server on a free port in a background thread; returns the port."""
    server = Server(("127.0.0.1", 0), Handler)
    threading.Thread(target=server.serve_forever, daemon=True).start()
    wa.PUSH_PORT = server.server_address[1]
    return server.server_address[1]
