#!/usr/bin/env bash
# Stand-in for the app's hosted Parse backend: real parse-server 9.10.0 on Debian's PostgreSQL 15 + PostGIS,
# listening on 127.0.0.1:1337/parse (the URL the manifest's Parse settings name).
# Installs what is missing, starts PostgreSQL, creates role, database and postgis when absent, starts the
# server in the background and waits until it answers. When it already answers, it does nothing.
set -euo pipefail
cd "$(dirname "$0")"
URL=http://127.0.0.1:1337/parse/health
if curl -sf "$URL" >/dev/null 2>&1; then exit 0; fi
if ! dpkg -s postgresql postgresql-15-postgis-3 >/dev/null 2>&1; then
  apt-get install -y postgresql postgresql-15-postgis-3 >/dev/null
fi
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund >/dev/null
pg_ctlcluster 15 main start 2>/dev/null || true
for _ in $(seq 1 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
if ! su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='parse'\"" | grep -q 1; then
  su postgres -c "psql -q -f initdb.sql" >/dev/null
fi
nohup node index.js > server.log 2>&1 &
for _ in $(seq 1 60); do
  if curl -sf "$URL" >/dev/null 2>&1; then exit 0; fi
  sleep 1
done
echo "parse-server did not answer; see stubs/parse-server/server.log" >&2
exit 1
