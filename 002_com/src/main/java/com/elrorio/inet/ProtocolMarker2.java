package com.elrorio.inet;

interface ProtocolMarker2
{
}
