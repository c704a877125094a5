/*
 * Stand-in for libmegjb.so, the native part of China Mobile's SMS billing SDK (a billing
 * service, served by no registry). CmgameApplication only loads it; it holds nothing.
 */
