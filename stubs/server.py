"""Stand-in for the loyalty server, which can't be had here: serves the consumer, campaigns,
couponsets (of the asked language) and coupons of stubs/data.json as JSON, a page for each
campaign, and keeps the session events it is sent (listed at GET /events). Port 8765.
"""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(__file__), "data.json"), encoding="utf-8") as f:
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
            self.reply(f"<html><body><h1>{titles[0]}</h1></body></html>", "text/html") if titles else self.send_error(404)
        else:
            self.send_error(404)

    def do_POST(self):
        if urlparse(self.path).path.strip("/") != "events":
            return self.send_error(404)
        EVENTS.append(json.loads(self.rfile.read(int(self.headers["Content-Length"]))))
        self.reply({"status": "ok"})

    def reply(self, body, content_type="application/json"):
        data = (body if isinstance(body, str) else json.dumps(body, ensure_ascii=False)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    server = ThreadingHTTPServer(("localhost", 8765), Handler)
    print("stand-in loyalty server on port 8765", flush=True)
    server.serve_forever()
