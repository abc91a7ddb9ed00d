#!/bin/bash
# copyBinary: archives an Oracle Home into a clone archive.
# Usage: copyBinary.sh -javaHome <jdk> <arguments>   (see: copyBinary.sh -help)
exec "$(dirname "$0")/cloningclient.sh" createClone copyBinary "$@"
