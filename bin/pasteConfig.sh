#!/bin/bash
# pasteConfig: pastes a configuration archive with its move plan onto this host.
# Usage: pasteConfig.sh -javaHome <jdk> <arguments>   (see: pasteConfig.sh -help)
exec "$(dirname "$0")/cloningclient.sh" applyClone pasteConfig "$@"
