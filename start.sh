#!/usr/bin/env bash
# The start: the config server stand-in on this machine, then the app in its host (Robolectric).
# Prints what is on each screen and saves a PNG of each under target/screens/.
cd "$(dirname "$0")"
java stubs/server/ConfigServer.java &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q -Pstart test
