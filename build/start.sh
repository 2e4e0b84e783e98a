#!/usr/bin/env bash
# The start: builds the app, starts the stand-in server on loopback, runs the app in Robolectric
# (Application from the manifest, the launcher, the screen it goes to) and prints what it shows.
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
