#!/bin/sh
# Rebuilds each bundled database from the SQL file of the same name: sh build.sh
set -e
cd "$(dirname "$0")"
for sql in *.sql; do
    db="${sql%.sql}.db"
    rm -f "$db"
    sqlite3 "$db" < "$sql"
done
