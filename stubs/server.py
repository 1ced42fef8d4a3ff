#!/usr/bin/env python3
"""Stand-in for the servers the app talks to, none of which can be reached from here:
the shop's mobile API (KfdService), the YouTube Data API search (YoutubeService) and the push
token server (SendTokenService). Every answer is computed from the request and stubs/data.json;
images are the app's own placeholder drawables. Run: python3 stubs/server.py [--port 8765]
[--tokens FILE]. A POSTed token is appended to FILE as a JSON line, where a run can read it back."""
import argparse, json, os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "..", "src", "main", "res", "drawable")


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type="application/json; charset=utf-8"):
        if isinstance(body, (list, dict)):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def image_url(self, name):
        return "%s/images/%s" % (self.headers.get("Host"), name)

    def do_GET(self):
        url = urlsplit(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        action = query.get("action", "")
        if url.path.endswith("/index.php") and "ws_key" in query and action == "categoryList":
            return self.send(200, DATA["categories"])
        if url.path.endswith("/index.php") and "ws_key" in query and action.startswith("category/"):
            products = [dict(product, image_link=self.image_url(product["image"]))
                        for product in DATA["products"] if product["id_category"] == action[len("category/"):]]
            for product in products:
                del product["id_category"], product["image"]
            return self.send(200, products)
        if url.path.endswith("/search") and query.get("part") == "snippet" and "key" in query \
                and query.get("channelId") in DATA["channels"]:
            videos = DATA["channels"][query["channelId"]][:int(query.get("maxResults", "5"))]
            return self.send(200, {"items": [
                {"id": {"videoId": video["videoId"]},
                 "snippet": {"title": video["title"],
                             "thumbnails": {"high": {"url": "http://" + self.image_url(video["image"])}}}}
                for video in videos]})
        name = os.path.basename(url.path)
        if url.path.startswith("/images/") and os.path.isfile(os.path.join(IMAGES, name)):
            with open(os.path.join(IMAGES, name), "rb") as image:
                return self.send(200, image.read(), "image/png")
        self.send(404, {"error": "not found"})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", "0")))
        try:
            token = json.loads(body.decode("utf-8"))
        except ValueError:
            token = None
        if not urlsplit(self.path).path.endswith("/tokens") or not isinstance(token, dict) or not token.get("token"):
            return self.send(400, {"error": "token expected"})
        with open(ARGS.tokens, "a", encoding="utf-8") as tokens:
            tokens.write(json.dumps(token) + "\n")
        self.send(201, {"stored": token["token"]})


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    parser.add_argument("--tokens", default=os.path.join(HERE, "..", "target", "tokens.jsonl"))
    ARGS = parser.parse_args()
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as data:
        DATA = json.load(data)
    os.makedirs(os.path.dirname(os.path.abspath(ARGS.tokens)), exist_ok=True)
    ThreadingHTTPServer(("127.0.0.1", ARGS.port), Handler).serve_forever()
