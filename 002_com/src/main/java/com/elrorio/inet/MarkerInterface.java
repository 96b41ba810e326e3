package com.elrorio.inet;

interface MarkerInterface
{
}
