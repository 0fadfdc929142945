#!/bin/bash
# Starts the app as its host would: builds it, then (tools/host/java/host/AppHost.java) starts the
# stand-in backend and, under Robolectric, the launcher activity; writes the screen to
# target/start.png (or the path given as $1) and prints its visible texts.
set -euo pipefail
cd "$(dirname "$0")/.."
png=$(realpath -m "${1:-target/start.png}")
mvn -B -q test-compile surefire:test@default-test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false -Dstart.png="$png" \
  -Dsurefire.printSummary=false -DtrimStackTrace=true
