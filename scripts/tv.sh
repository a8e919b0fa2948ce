#!/bin/sh
# The program's start as a TV would run it (see README): the stand-in server, the application,
# then the launcher's HOME intent, under Robolectric. Prints the screen's text, writes
# target/tv-screen.png, then reads remote keys (up down left right ok back menu; quit ends) from
# standard input, one a line, printing the screen after each.
cd "$(dirname "$0")/.." && mkdir -p target || exit 1
keys=$(mktemp -u /tmp/tv-keys.XXXXXX)
mkfifo "$keys" || exit 1
trap 'rm -f "$keys"' EXIT
exec 4<&0
cat <&4 > "$keys" &
mvn -B -q test -Dtest=TvStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dtv.keys="$keys" -Dsurefire.printSummary=false "$@" 2>target/tv.log \
    | sed -un 's/^.*TV| //p'
# the program's own log: target/tv.log
