/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.lornelia.app.api

interface LorneLiaApi
