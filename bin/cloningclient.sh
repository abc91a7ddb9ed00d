#!/bin/bash
# Common runner of the T2P tools (copyBinary.sh, pasteBinary.sh, copyConfig.sh,
# pasteConfig.sh, extractMovePlan.sh): runs the cloning client beside this script as
#   <javaHome>/bin/java ${T2P_JAVA_OPTIONS} -jar cloningclient.jar <cloneType> -script <tool> <the other arguments>
# (T2P_JAVA_OPTIONS: Java options of the client, e.g. -Dt2p.delay.after.adminserver.stop=1000)
# Usage: cloningclient.sh <createClone|applyClone> <tool> [-javaHome <jdk>] <arguments>
clone_type="$1"
tool="$2"
shift 2
java_cmd=java
args=()
while [ $# -gt 0 ]; do
	if [ "${1,,}" = "-javahome" ] && [ $# -gt 1 ]; then
		java_cmd="$2/bin/java"
		shift 2
	else
		args+=("$1")
		shift
	fi
done
exec "$java_cmd" ${T2P_JAVA_OPTIONS} -jar "$(dirname "$0")/cloningclient.jar" "$clone_type" -script "$tool" "${args[@]}"
