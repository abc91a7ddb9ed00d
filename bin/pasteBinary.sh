#!/bin/bash
# pasteBinary: pastes an Oracle Home archive as a new Oracle Home.
# Usage: pasteBinary.sh -javaHome <jdk> <arguments>   (see: pasteBinary.sh -help)
exec "$(dirname "$0")/cloningclient.sh" applyClone pasteBinary "$@"
