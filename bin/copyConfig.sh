#!/bin/bash
# copyConfig: archives a WebLogic domain's (or Node Manager home's) configuration with its move plan.
# Usage: copyConfig.sh -javaHome <jdk> <arguments>   (see: copyConfig.sh -help)
exec "$(dirname "$0")/cloningclient.sh" createClone copyConfig "$@"
