"""Stand-in for the app's REST server, which can't be had here: serves the app's five REST calls on
localhost:8089 (its base_url) from its own state and data.json."""
import json
import os
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(__file__), "data.json")))
ACCOUNTS = {account["email"]: account for account in DATA["accounts"]}
TOKENS = {account["token"]: account for account in DATA["accounts"]}


class Handler(BaseHTTPRequestHandler):
    def reply(self, code, body=None, account=None):
        if account:
            account["token"] = uuid.uuid4().hex
            TOKENS[account["token"]] = account
            body = {"id": account["id"], "token": account["token"], "customerId": account["customerId"]}
        self.send_response(code)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    def do_GET(self):
        body = DATA["get"].get(self.path.split("?")[0])
        self.reply(404 if body is None else 200, body)

    def do_POST(self):
        if self.path == "/security/refresh":
            account = TOKENS.pop(self.headers["Authorization"], None)
            return self.reply(401 if account is None else 200, account=account)
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        known = ACCOUNTS.get(body["username"])
        if known:
            return self.reply(412, {"lastLoginFranchiseName": known.get("lastLoginFranchiseName", "")})
        ACCOUNTS[body["username"]] = dict(body, id=uuid.uuid4().hex, customerId=uuid.uuid4().hex)
        self.reply(200, account=ACCOUNTS[body["username"]])


ThreadingHTTPServer(("localhost", 8089), Handler).serve_forever()
