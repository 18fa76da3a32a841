# Stand-in for the salon's backend: python3 backend.py PORT OFFERS.json
import json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

tokens = []


class Backend(BaseHTTPRequestHandler):
    def reply(self, code, body):
        data = json.dumps(body).encode()
        self.send_response(code)
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        try:
            offers = json.load(open(sys.argv[2]))
        except (OSError, ValueError) as e:
            return self.reply(500, {"message": "Offers can't be read: %s" % e})
        self.reply(200, {"status": 1 if offers else 0, "offers": offers})

    def do_POST(self):
        token = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()).get("token", [""])[0]
        if not token:
            return self.reply(422, {"message": "The device token field is required."})
        tokens.append(token)
        print("token", token, flush=True)
        self.reply(200, {"status": 1, "message": "Token saved"})


server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Backend)
print("listening", server.server_port, flush=True)
server.serve_forever()
