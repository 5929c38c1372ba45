#!/usr/bin/env python3
"""Stand-in for the servers the app talks to but that can't be had here.

One HTTP server on one port serves them all:
- requests for the WA server (any path under /servlet/) go to wa.py;
- absolute-URI requests sent through it as an HTTP proxy are routed by host:
  update.example:10001 to update.py (the SDK's update server),
  api.map.baidu.com to geocoder.py (the geocoder Loc asks).
With --push it also runs push.py's push server on a second port.

Usage: server.py [PORT] [--push]   (PORT 0 picks a free one)
Prints "port N" (and "push M") on its first line once it listens.
"""
import http.server
import socketserver
import sys
import urllib.parse

import geocoder
import update
import wa

HOSTS = {
    "update.example:10001": update.handle,
    "api.map.baidu.com": geocoder.handle,
}


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        self.answer(self.rfile.read(length))

    def answer(self, body):
        url = urllib.parse.urlsplit(self.path)
        handle = HOSTS.get(url.netloc, wa.handle) if url.netloc else wa.handle
        status, content_type, data = handle(self.command, url.path,
                                            urllib.parse.parse_qs(url.query), self.headers, body)
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass


class Server(socketserver.ThreadingMixIn, http.server.HTTPServer):
    daemon_threads = True
    allow_reuse_address = True


def main():
    args = [a for a in sys.argv[1:] if not a.startswith("--")]
    server = Server(("127.0.0.1", int(args[0]) if args else 0), Handler)
    line = "port %d" % server.server_address[1]
    if "--push" in sys.argv:
        import push
        line += " push %d" % push.start()
    print(line, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
