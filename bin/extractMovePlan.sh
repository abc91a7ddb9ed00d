#!/bin/bash
# extractMovePlan: extracts the move plan(s) of one or more configuration archives.
# Usage: extractMovePlan.sh -javaHome <jdk> <arguments>   (see: extractMovePlan.sh -help)
exec "$(dirname "$0")/cloningclient.sh" applyClone extractMovePlan "$@"
