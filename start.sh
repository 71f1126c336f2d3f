#!/usr/bin/env bash
# Starts the app under Robolectric with the stand-in operator server (see README.md); reads commands from stdin.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/start-classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" appstart.AppStart
