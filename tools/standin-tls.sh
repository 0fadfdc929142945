#!/bin/bash
# Build step run by Maven (generate-test-resources): the stand-in backend's self-signed certificate,
# valid for every host name the app calls, and a hosts file that maps those names to the stand-in's
# loopback address ($1, 127.0.0.1 by default).
# The test JVM and the start command are given both (see pom.xml's argLine and tools/start.sh).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
mkdir -p $D
hosts=$(grep -rhoE '(https|wss)://[a-z0-9.-]+\.example' src/main/java | sed -E 's#^[a-z]+://##' | sort -u)
printf "${1:-127.0.0.1} %s\n" $hosts > $D/hosts
if [ ! -f $D/keystore.p12 ]; then
  san=$(printf 'dns:%s,' $hosts)
  keytool -genkeypair -keystore $D/keystore.p12 -storetype PKCS12 -storepass standin -keypass standin \
    -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in" \
    -ext "san=${san}ip:127.0.0.1" >/dev/null 2>&1
fi
