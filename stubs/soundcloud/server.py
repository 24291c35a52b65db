#!/usr/bin/env python3
"""Stand-in for the SoundCloud API on loopback; python3 stubs/soundcloud/server.py <port> prints its root.
/tracks.json?q=&offset=&limit= pages the tracks whose title holds q; /tracks/<id>/stream serves <id>.wav."""
import http.server, json, os, re, sys, urllib.parse

DIR = os.path.dirname(os.path.abspath(__file__)) + '/'


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        query = dict(urllib.parse.parse_qsl(url.query))
        stream = re.fullmatch(r'/tracks/(\d+)/stream', url.path)
        if url.path == '/tracks.json':
            root = 'http://127.0.0.1:%d' % self.server.server_port
            tracks = [dict(track, stream_url='%s/tracks/%d/stream' % (root, track['id']))
                      for track in json.load(open(DIR + 'tracks.json')) if query.get('q', '').lower() in track['title'].lower()]
            offset = int(query.get('offset', 0))
            body = json.dumps(tracks[offset:offset + int(query.get('limit', 50))]).encode()
        elif stream and os.path.isfile(DIR + stream[1] + '.wav'):
            body = open(DIR + stream[1] + '.wav', 'rb').read()
        else:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


server = http.server.ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler)
print('http://127.0.0.1:%d' % server.server_port, flush=True)
server.serve_forever()
