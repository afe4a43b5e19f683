"""Stand-in for the loyalty server, which can't be had here: serves the consumer, campaigns,
couponsets (of the asked language) and coupons of a data file as JSON, a page for each campaign,
and keeps the session events it is sent (listed at GET /events).

    python3 stubs/server.py [port] [data file]     (defaults: 8765, stubs/data.json)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
DATA_FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), "data.json")
with open(DATA_FILE, encoding="utf-8") as f:
    DATA = json.load(f)
EVENTS = []


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        path = url.path.strip("/")
        if path in ("consumer", "campaigns", "coupons"):
            self.reply(DATA[path])
        elif path == "couponsets":
            language = parse_qs(url.query).get("language", [""])[0]
            self.reply([c for c in DATA["couponsets"] if c["language"] == language])
        elif path == "events":
            self.reply(EVENTS)
        elif path.startswith("campaign/"):
            titles = [c["title"] for c in DATA["campaigns"] if c["session_uuid"] == path[len("campaign/"):]]
            if titles:
                self.reply(f"<html><body><h1>{titles[0]}</h1></body></html>", "text/html")
            else:
                self.send_error(404)
        else:
            self.send_error(404)

    def do_POST(self):
        if urlparse(self.path).path.strip("/") != "events":
            return self.send_error(404)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        try:
            EVENTS.append(json.loads(body))
        except ValueError:
            return self.send_error(400)
        self.reply({"status": "ok"})

    def reply(self, body, content_type="application/json"):
        data = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    print(f"stand-in loyalty server on port {PORT}", flush=True)
    ThreadingHTTPServer(("localhost", PORT), Handler).serve_forever()
